package com.ixrovo.cameraphontopop.wrapimpl;

import com.ixrovo.cameraphontopop.OperateOptions;

/**
 * The chooser's answers. The receiver sets the options' open type and then starts the pick
 * (CameraPop.start, or CameraPop.dismiss which starts a chosen pick).
 */
public interface ISelectPhotosPop {

    void onTakePhoto(OperateOptions options);

    void onPickAlbum(OperateOptions options);

    /**
     * The chooser was closed without a choice.
     */
    default void onCancel() {
    }
}
