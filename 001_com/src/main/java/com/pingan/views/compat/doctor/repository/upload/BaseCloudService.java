/*
 * Picks the upload worker for a file type: FILE_DEFAULT gives a FileUploadService, FILE_IMAGE an
 * ImageUploadService, and any other value null, which both cloud services return as an error.
 */
package com.pingan.views.compat.doctor.repository.upload;

public abstract class BaseCloudService implements ICloudService {
    protected IUploadService providerUploadService(@UploadTypes.FileType int fileType) {
        IUploadService uploadService = null;
        if (UploadTypes.FILE_DEFAULT == fileType) {
            uploadService = new FileUploadService();
        } else if (UploadTypes.FILE_IMAGE == fileType) {
            uploadService = new ImageUploadService();
        }
        return uploadService;
    }
}
