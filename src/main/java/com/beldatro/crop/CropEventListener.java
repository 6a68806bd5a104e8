/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.beldatro.crop;

public interface CropEventListener {
}
