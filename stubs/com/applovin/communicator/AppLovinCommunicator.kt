// Stand-in for AppLovin's communicator (part of com.applovin:applovin-sdk): only the members the app calls. A
// subscriber gets the messages published under the topics it subscribed to; the stand-in's ads publish their
// revenue under "max_revenue_events" (com.applovin.mediation.ads).
package com.applovin.communicator

import android.os.Bundle

interface AppLovinCommunicatorSubscriber {
    fun getCommunicatorId(): String

    fun onMessageReceived(message: AppLovinCommunicatorMessage?)
}

class AppLovinCommunicatorMessage(val messageData: Bundle, val topic: String)

class AppLovinCommunicator private constructor() {
    private val subscribers = mutableMapOf<String, MutableSet<AppLovinCommunicatorSubscriber>>()

    fun subscribe(subscriber: AppLovinCommunicatorSubscriber, topic: String) {
        subscribers.getOrPut(topic) { linkedSetOf() } += subscriber
    }

    /** Hands the message to each subscriber of its topic (the SDK's own publishing). */
    internal fun publish(message: AppLovinCommunicatorMessage) {
        subscribers[message.topic]?.toList()?.forEach { it.onMessageReceived(message) }
    }

    companion object {
        private val instance = AppLovinCommunicator()

        @JvmStatic
        fun getInstance() = instance
    }
}
