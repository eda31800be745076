// Stands in for O_EYEListener of the foreground watcher library com.lzy.o_eye, which no registry serves:
// told when the app's last visible activity goes away and when one comes back.
package com.lzy.o_eye;

public interface O_EYEListener {
    void switchToForeground();

    void switchToBackground();
}
