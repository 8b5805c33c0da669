/*
 * Checkable list entry wrapping one File; check holds the selection state and starts false.
 */
package com.mellario.omkzlo.ui.entity;

import java.io.File;

public class Video {
    private boolean check;
    private File file;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
