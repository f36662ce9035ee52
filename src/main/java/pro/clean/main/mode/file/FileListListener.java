/*
 * Callback that receives both file lists whenever FileListManager notifies its listeners.
 */
package pro.clean.main.mode.file;

import java.util.List;

/**
 * 
 * @Description: 文件列表监听
 */
public interface FileListListener {

    void onFilesChanged(List primaryFiles, List sdcardFiles);

}
