package com.pingan.papd;

import java.util.ArrayList;

/** Told of the uploaded pictures' addresses (all of the page so far) or of a failed upload. */
public interface ImageUploadListener {
    void onImagesUploaded(ArrayList<String> imageUrls);

    void onUploadFailed(String message);
}
