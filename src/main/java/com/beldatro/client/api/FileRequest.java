/*
 * Base for single-file requests: Requests.performRequest sends any FileRequest through buildUrl,
 * which uploads getFile() instead of posting a form.
 */
package com.beldatro.client.api;

import java.io.File;

public abstract class FileRequest extends BaseRequest {
    
    private File file = null;
    
    private String fileKey = null;
    
    private String fileName = null;
    
    public final void setFile(File file) {
        this.file = file;
    }
    
    public final File getFile() {
    	return file ;
    }
}
