/*
 * Registry of handlers per socket event name that is safe for concurrent use: the map is
 * concurrent and each list is copy-on-write, so getEvent returns a snapshot that later adds or
 * removes do not change.
 */
package cn.priratra.gms.connect

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 按事件名保存 EventInterface；每个 EventInterface 带 tag，可按 tag 一并移除
 */
class TsSocketEventFactory {

    private val events = ConcurrentHashMap<String, CopyOnWriteArrayList<EventInterface>>()

    fun addEventInterface(event: String, eventInterface: EventInterface) {
        events.getOrPut(event) { CopyOnWriteArrayList() }.add(eventInterface)
    }

    fun removeEventInterfaceByTag(tag: String) {
        // Emptied lists stay in the map; getEvent treats them as absent.
        events.values.forEach { list -> list.removeAll { it.tag == tag } }
    }

    /** 该事件当前的 EventInterface 快照；没有时为 null */
    fun getEvent(event: String?): List<EventInterface?>? =
        event?.let { events[it] }?.toList()?.takeIf { it.isNotEmpty() }

    fun clear() {
        events.clear()
    }
}
