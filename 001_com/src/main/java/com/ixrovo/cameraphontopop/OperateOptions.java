package com.ixrovo.cameraphontopop;

import java.io.File;

/**
 * What one pick does and where its files go: the open type, crop, album limit, the caller's
 * parameters, and the working files (photo taken, source picture, compressed output, thumbnail).
 */
public class OperateOptions {

    /**
     * The picture read (source) and the compressed picture written (output).
     */
    public static class ImageFiles {
        private File sourceFile;
        private File outputFile;

        public File getSourceFile() {
            return sourceFile;
        }

        public void setSourceFile(File sourceFile) {
            this.sourceFile = sourceFile;
        }

        public File getOutputFile() {
            return outputFile;
        }

        public void setOutputFile(File outputFile) {
            this.outputFile = outputFile;
        }
    }

    /**
     * Compression rules: pictures whose width/height ratio is outside [minRatio, maxRatio] keep
     * their full size; a thumbnail is written when asked for.
     */
    public static class CompressConfig {
        private float maxRatio = 3f;
        private float minRatio = 1f / 3f;
        private boolean createThumbnail;
        private File thumbnailFile;

        public float getMaxRatio() {
            return maxRatio;
        }

        public float getMinRatio() {
            return minRatio;
        }

        public boolean isCreateThumbnail() {
            return createThumbnail;
        }

        public void setCreateThumbnail(boolean createThumbnail) {
            this.createThumbnail = createThumbnail;
        }

        public File getThumbnailFile() {
            return thumbnailFile;
        }

        public void setThumbnailFile(File thumbnailFile) {
            this.thumbnailFile = thumbnailFile;
        }
    }

    private OpenType openType;
    private CropBuilder cropBuilder;
    private int maxCount = 1;
    private String params;
    private File photoFile;
    private final ImageFiles imageFiles = new ImageFiles();
    private final CompressConfig compressConfig = new CompressConfig();

    public OpenType getOpenType() {
        return openType;
    }

    public OperateOptions setOpenType(OpenType openType) {
        this.openType = openType;
        return this;
    }

    public CropBuilder getCropBuilder() {
        return cropBuilder;
    }

    public OperateOptions setCropBuilder(CropBuilder cropBuilder) {
        this.cropBuilder = cropBuilder;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public OperateOptions setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
        return this;
    }

    public String getParams() {
        return params;
    }

    public OperateOptions setParams(String params) {
        this.params = params;
        return this;
    }

    public OperateOptions setThumbnailsPhoto(boolean thumbnails) {
        compressConfig.setCreateThumbnail(thumbnails);
        return this;
    }

    /**
     * The file the camera writes the photo to.
     */
    public File getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }

    public ImageFiles getImageFiles() {
        return imageFiles;
    }

    public CompressConfig getCompressConfig() {
        return compressConfig;
    }

    /**
     * No thumbnail is written for this picture.
     */
    public void skipThumbnail() {
        compressConfig.setThumbnailFile(null);
    }

    /**
     * The crop step is asked for by the open type or by a crop builder.
     */
    public boolean needCrop() {
        return openType == OpenType.OPEN_CAMERA_CROP || openType == OpenType.OPEN_GALLERY_CROP
                || (cropBuilder != null && maxCount <= 1);
    }
}
