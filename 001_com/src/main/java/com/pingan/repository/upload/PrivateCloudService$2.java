package com.pingan.repository.upload;

import com.pingan.api.response.FileGWResponse;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps responses to their remote file names, keeping the list's order, with one entry per
 * response.
 */
class PrivateCloudService$2 implements Function<List<FileGWResponse>, List<String>> {
    @Override
    public List<String> apply(List<FileGWResponse> fileGWResponses) throws Exception {
        List<String> fileNameList = new ArrayList<>();
        for(FileGWResponse fileGWResponse : fileGWResponses) {
            fileNameList.add(fileGWResponse.remoteFileName);
        }
        return fileNameList;
    }
}
