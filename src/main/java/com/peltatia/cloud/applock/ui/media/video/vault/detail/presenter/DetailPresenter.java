/*
 * Keeps one album of videos for a grid screen, lays it out as rows of three, tracks the user's
 * selection and sends move-out and delete requests to a DetailTaskController. setTaskController
 * must run before handleIntent and the task methods, since those call the controller directly.
 * handleIntent leads the controller back to setAlbum and setTitle, which store the album and title
 * and render the rows. When a task reports finished, the selected videos leave the album, the
 * title drops its count and the rows are rebuilt; an emptied album closes the screen.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail.presenter;

import android.content.Intent;

import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;
import com.peltatia.cloud.applock.ui.media.model.VideoTriple;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.tasks.DetailCallback;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.tasks.DetailTaskController;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.view.DetailView;

import java.util.ArrayList;

public class DetailPresenter extends BasePresenter<DetailView> implements DetailCallback {
    /**
     * moveOutSelected and deleteSelected hand this same list to the task controller; it is emptied
     * only in removeSelectedVideos, after a task reports back.
     */
    private ArrayList<Video> selectedVideos = new ArrayList<>();
    private DetailTaskController taskController;
    private VideoDirectory album;
    private String title;
    private boolean selecting;

    /**
     * Removes each selected video from the album by equality, then clears the selection before
     * updateTitle so the title loses its count, and rebuilds the rows.
     */
    private void removeSelectedVideos() {
        for (Video video : selectedVideos) {
            album.getVideos().remove(video);
        }
        selectedVideos.clear();
        updateTitle();
        refreshRows();
    }

    private void updateTitle() {
        if (selectedVideos.isEmpty()) {
            getView().setTitle(title);
        } else {
            getView().setTitle(title + " (" + selectedVideos.size() + ")");
        }
    }

    // Groups the album's videos into rows of three.
    private void refreshRows() {
        ArrayList<VideoTriple> rows = new ArrayList<>();
        int count = album.getVideos().size();
        // With 7 videos, i takes 0, 3 and 6: two full rows, then a row with only its first slot
        // set.
        for (int i = 0; i < count; i += 3) {
            VideoTriple triple = new VideoTriple();
            triple.setFirst(album.getVideos().get(i));
            if (i + 1 < count) {
                triple.setSecond(album.getVideos().get(i + 1));

                if (i + 2 < count) {
                    triple.setThird(album.getVideos().get(i + 2));
                }
            }

            rows.add(triple);
        }

        // With no videos left, showVideos is not called and the screen closes.
        if (!rows.isEmpty()) {
            getView().showVideos(rows);
        } else {
            getView().close();
        }
    }

    @Override
    public void onDeleteFinished() {
        removeSelectedVideos();
    }

    public void handleIntent(Intent intent) {
        taskController.handleIntent(intent);
    }

    @Override
    public void setAlbum(VideoDirectory album) {
        this.album = album;
        refreshRows();
    }

    public void focusVideo(Video focusVideo) {
        if (focusVideo == null) {
            return;
        }
        // Matching by file path finds the video even when focusVideo is a different object; the
        // first match opens at its album index, and no match does nothing.
        for (int i = 0; i < album.getVideos().size(); i++) {
            if (focusVideo.getFilePath().equals(album.getVideos().get(i).getFilePath())) {
                getView().openVideo(i, album);
                return;
            }
        }
    }

    public void setTaskController(DetailTaskController taskController) {
        this.taskController = taskController;
        this.taskController.setCallback(this);
    }

    @Override
    public void setTitle(String name) {
        title = name;
        getView().setTitle(name);
    }

    public void restoreSelection(ArrayList<VideoTriple> rows) {
        // Each slot goes through toggleSelection, which skips null slots of short rows and adds a
        // video only when its isSelected flag is true, so the selection is rebuilt from the
        // flagged videos; all-selected state and title update once per slot.
        selectedVideos.clear();
        for (VideoTriple row : rows) {
            toggleSelection(row.getFirst());
            toggleSelection(row.getSecond());
            toggleSelection(row.getThird());
        }
    }

    @Override
    public void onMoveOutFinished() {
        removeSelectedVideos();
    }

    public void removeVideo(String videoPath) {
        AppLog.logDebug(tag, "removeVideoAndRefreshView: " + videoPath);
        int idx = -1;
        // Only the first video with a matching path is removed; with no match the album and rows
        // stay as they are. Removing the last video closes the screen through refreshRows.
        for (int i = 0; i < album.getVideos().size(); i++) {
            if (album.getVideos().get(i).getFilePath().equals(videoPath)) {
                idx = i;
                break;
            }
        }

        if (idx >= 0) {
            album.getVideos().remove(idx);
            refreshRows();
        }
    }

    public void enterSelectionMode() {
        // Unlike toggleSelectionMode, this always ends in selection mode, and it shows the native
        // ad first.
        getView().showNativeAd();
        selecting = true;
        getView().showSelectMenu();
    }

    public void toggleSelectionMode() {
        selecting = !selecting;
        if (selecting) {
            getView().showSelectMenu();
        } else {
            getView().showDefaultMenu();
        }
    }

    public void onBack() {
        if (!selectedVideos.isEmpty()) {
            getView().showDiscardDialog();
        } else {
            getView().close();
        }
    }

    public void onDeleteClick() {
        if (selectedVideos.isEmpty()) {
            getView().showNoSelectionMessage();
        } else {
            getView().showDeleteDialog();
        }
    }

    public void onMoveOutClick() {
        if (selectedVideos.isEmpty()) {
            getView().showNoSelectionMessage();
        } else {
            getView().showMoveOutDialog();
        }
    }

    public void cancelTasks() {
        taskController.cancelTasks();
    }

    public void moveOutSelected() {
        taskController.moveOutVideos(selectedVideos);
    }

    public void deleteSelected() {
        taskController.deleteVideos(selectedVideos);
    }

    public void toggleSelection(Video video) {
        if (video == null) {
            return;
        }
        // The flag is read, not changed: the caller sets isSelected first, and this method makes
        // the list follow it.
        if (video.isSelected()) {
            selectedVideos.add(video);
        } else {
            selectedVideos.remove(video);
        }

        // All-selected is signalled only when the selection count equals the album size; an empty
        // or partial selection unsets it.
        if (selectedVideos.isEmpty()) {
            getView().unsetAllSelected();
        } else if (selectedVideos.size() == album.getVideos().size()) {
            getView().setAllSelected();
        } else {
            getView().unsetAllSelected();
        }

        updateTitle();
    }
}
