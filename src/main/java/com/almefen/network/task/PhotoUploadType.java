/*
 * Upload purposes; PhotoUploadTask gives distinct server codes only to the three cover values.
 */
package com.almefen.network.task;

public enum PhotoUploadType {
    NewUploadPhotoTypeSetNothing,
    NewUploadPhotoTypeSetCover,
    NewUploadPhotoTypeSetHeadCover,
    NewUploadPhotoTypeSetWorkCover,
    NewUploadPhotoTypeRoom
}
