/*
 * Screen operations the selection presenter drives: paired video rows, the title, a select prompt,
 * confirmation, discard and move-done dialogs, and closing.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.select.view;

import com.peltatia.cloud.applock.ui.base.BaseView;
import com.peltatia.cloud.applock.ui.media.model.VideoPair;

import java.util.ArrayList;

public interface SelectVideoView extends BaseView {
    void showVideos(ArrayList<VideoPair> videos);

    void showMoveDoneDialog();

    void setTitle(String title);

    void showSelectionConfirm();

    void showSelectPrompt();

    void close();

    void showDiscardDialog();
}
