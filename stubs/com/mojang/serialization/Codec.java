// Stand-in for DataFixerUpper's Codec: turns a value into save data and back.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Float> FLOAT = new Codec<>() {
        public Object encode(Float value) { return value; }
        public Float decode(Object data) { return ((Number) data).floatValue(); }
    };
    Object encode(A value);
    A decode(Object data);
}
