/*
 * Response model for an uploaded file, wrapping one record with its link, path, title, size,
 * storage way and type.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class UploadFileVo extends BaseVo {

    public FileBean file;

    public static class FileBean {

        public String id;
        public String file_url;
        public String title;
        public String file_path;
        public int file_size;
        public String save_way;
        public String file_type;
    }
}
