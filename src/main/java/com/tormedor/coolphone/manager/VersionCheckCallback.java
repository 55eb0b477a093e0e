/*
 * Receives one start and one finish per check; on finish, needUpdate carries the verdict alongside
 * both version strings and the change log.
 */
package com.tormedor.coolphone.manager;

/**
 * Told by VersionCheckTask, on the UI thread, when a check starts and how it ended. latestVersion
 * and changeLog are null when the store page could not be read.
 */
public interface VersionCheckCallback {

    void onCheckStart();

    void onCheckFinished(boolean needUpdate, String latestVersion, String currentVersion, String changeLog);
}
