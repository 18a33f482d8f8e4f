// Stand-in for authlib's Property.
package com.mojang.authlib.properties;

public record Property(String name, String value) { }
