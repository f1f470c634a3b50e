/*
 * Maps an upload type to an upload service: 2001 gives FileUploadService, 2002 gives
 * ImageUploadService, and any other value gives null.
 */
package com.pingan.repository.upload;

public abstract class BaseCloudService implements ICloudService {

    protected IUploadService createUploadService(int which) {
        IUploadService service = null;
        if(2001 == which) {
            service = new FileUploadService();
        } else if(2002 == which) {
            service = new ImageUploadService();
        }
        return service;
    }
}
