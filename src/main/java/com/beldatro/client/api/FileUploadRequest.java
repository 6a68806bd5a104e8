/*
 * Concrete FileRequest that Requests uses for avatar and message-attachment uploads.
 */
package com.beldatro.client.api;

public final class FileUploadRequest extends FileRequest {

}
