package transport

import io.socket.client.Ack

/**
 * The server's acknowledgement of an emitted AMS event.
 */
interface AckCallback : Ack
