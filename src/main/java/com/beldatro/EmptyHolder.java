/*
 * Declares no members and holds no state.
 */
package com.beldatro;

public final class EmptyHolder {
}
