// Stand-in for Architectury's EventResult: pass, or interrupt with a value.
package dev.architectury.event;

public record EventResult(boolean isInterrupted, Boolean value) {
    public static EventResult pass() {
        return new EventResult(false, null);
    }

    public static EventResult interrupt(Boolean value) {
        return new EventResult(true, value);
    }
}
