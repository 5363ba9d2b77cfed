/*
 * Holds the permission name for C2D messages as a constant.
 */
package com.welnoro.skinsgtaforminecraft;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.welnoro.skinsgtaforminecraft.permission.C2D_MESSAGE";
    }
}
