package com.example.a14409.countdownday.base;

import com.google.common.eventbus.EventBus;

/**
 * In-app event buses.
 */
public class LocalEvent {
    /**
     * Posted "change" after a new theme background; subscribers repaint it.
     */
    public static final EventBus theme = new EventBus();
}
