/*
 * Sets up process-wide state when the application starts and holds the shared stream quality
 * settings. onCreate registers the lifecycle callbacks, the app context and the data store, then
 * builds the Room database and hands it to AppDatabaseProvider, and creates a FlutterEngineGroup.
 * The companion keeps a high and a low StreamHighConfig that applyConfig changes in place from a
 * partial config.
 */
package com.talberio

import app.component.BaseApplication
import app.meeting.control.AppDatabaseProvider
import app.meeting.control.DataStoreUtils
import androidx.room.Room
import com.talberio.model.StreamHighConfig
import com.talberio.room.AppDataBase
import com.talberio.utils.blankj.AppContext
import io.flutter.embedding.engine.FlutterEngineGroup
import lifecycle.LifecycleCallbacks

class CloudApplication :BaseApplication(){
    /**
     * Must be assigned before onCreate runs, because onCreate reads it first and a lateinit that
     * was never set throws on access.
     */
    lateinit var mLifecycleCallbacks: LifecycleCallbacks
    lateinit var appDataBase: AppDataBase
        private set
    lateinit var engines: FlutterEngineGroup
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(mLifecycleCallbacks)
        AppContext.setApp(this)
        DataStoreUtils.init(this)
        // Main-thread queries are allowed, and when no migration path exists Room drops and
        // recreates the tables, so the stored data is lost.
        appDataBase = Room.databaseBuilder(this, AppDataBase::class.java, "cloud_court_room.db")//创建数据库
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
        AppDatabaseProvider.register(appDataBase)
        engines = FlutterEngineGroup(this)
    }
    companion object{
        //高画质与低画质配置
        var highConfig: StreamHighConfig = StreamHighConfig(640,360,15,null)
            private set
        var lowConfig:StreamHighConfig = StreamHighConfig(320,180,0,null)
            private set

        /**
         * true 高配置
         */
        fun applyConfig(config:StreamHighConfig?,type:Boolean){
            // Null config does nothing, and only non-null positive fields are copied. For example,
            // width 1280, height null and frameRate 0 with type true change highConfig to 1280x360
            // and keep 15 fps.
            config?.run {
                width?.let {
                    if(it>0) {
                        if (type){
                            highConfig.width = it
                        }else{
                            lowConfig.width = it
                        }
                    }
                }
                height?.let {
                    if(it>0) {
                        if (type){
                            highConfig.height = it
                        }else{
                            lowConfig.height = it
                        }
                    }
                }
                frameRate?.let {
                    if(it>0) {
                        if (type){
                            highConfig.frameRate = it
                        }else{
                            lowConfig.frameRate = it
                        }
                    }
                }
                bitrate?.let {
                    if(it>0) {
                        if (type){
                            highConfig.bitrate = it
                        }else{
                            lowConfig.bitrate = it
                        }
                    }
                }
            }
        }
    }

}
