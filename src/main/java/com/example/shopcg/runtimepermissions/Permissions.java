/*
 * Package-private enum of three permission outcomes, usable only by code inside this package.
 */
package com.example.shopcg.runtimepermissions;

enum Permissions {
    /**
     * 权限已被授予
     */
    GRANTED,

    /**
     * 权限已被拒绝
     */
    DENIED,

    /**
     * 权限未找到
     */
    NOT_FOUND
}
