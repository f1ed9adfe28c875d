package com.dravetec.core.utils.rx.bus

/**
 * Base of everything posted on an RxBus.
 */
open class BusEvent
