// Stand-in for Blaze3D's InputConstants: GLFW key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_F = 70;
    public static final int KEY_Q = 81;
    public static final int KEY_Z = 90;
    public static final Key UNKNOWN = new Key(-1);

    /**
     * Lacks Minecraft's SCANCODE and MOUSE types.
     */
    public enum Type {
        KEYSYM
    }

    public static final class Key {
        private final int value;
        private Key(int value) { this.value = value; }
        public int getValue() { return value; }
    }
}
