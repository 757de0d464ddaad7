/*
 * The zones Driver.getZone picks from the default locale; LocationTest lists each case.
 */
package com.rennobex.iamhere.enums;

public enum Region {
    CH, EN, AR, DEFAULT
}
