package com.fr.hxim.util;

import org.greenrobot.eventbus.EventBus;

/** The app's events go through EventBus's default bus as {@link EventMessage}s. */
public class EventBusUtils {

    /** Registers once: a second call for the same subscriber does nothing. */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /** Unregisters; a subscriber that never registered is ignored. */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** {@code <? extends Object>}, not raw or {@code <?>}: lets Kotlin infer T in {@code post(EventMessage(1))}. */
    public static void post(EventMessage<? extends Object> event) {
        EventBus.getDefault().post(event);
    }

    /**
     * An event: a code saying what happened, its data, and up to three more values for the codes that
     * carry them (20: red packet id, recipients, title, cover; 33: transfer id, avatars, remark, amount;
     * 35: message id, "isRefuse" or "").
     */
    public static class EventMessage<T> {
        private final int code;
        private final T data;
        private final String extra;
        private final String extra2;
        private final Object extraObject;

        public EventMessage(int code) {
            this(code, null, null, null, null);
        }

        public EventMessage(int code, T data) {
            this(code, data, null, null, null);
        }

        public EventMessage(int code, T data, String extra) {
            this(code, data, extra, null, null);
        }

        public EventMessage(int code, T data, String extra, String extra2, Object extraObject) {
            this.code = code;
            this.data = data;
            this.extra = extra;
            this.extra2 = extra2;
            this.extraObject = extraObject;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }

        public String getExtra() {
            return extra;
        }

        public String getExtra2() {
            return extra2;
        }

        public Object getExtraObject() {
            return extraObject;
        }
    }
}
