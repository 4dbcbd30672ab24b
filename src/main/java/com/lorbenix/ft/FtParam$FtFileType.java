package com.lorbenix.ft;

/**
 * File type codes sent in "filetype" and stored as ints. Codes 1, 2 and 4 are file types, while
 * 1024 marks a text message whose content is carried in the path field.
 */
public enum FtParam$FtFileType {
    FT_FT_UNKNOWN(0),
    FT_FT_VIDEO(1), 	
    FT_FT_AUDIO(2),    
    FT_FT_PICTURE(4),
    //only message with 0 bytes fileload.
    FT_FT_MESSAGE(1024);
    
    private int value = 0;  
    FtParam$FtFileType(int value) {    
        this.value = value;  
    }  
       
    /**
     * Unlisted codes such as 3 or 8 return FT_FT_UNKNOWN, so the lookup never throws.
     */
    public static FtParam$FtFileType valueOf(int value) {    
        switch (value) {    
        case 0:
            return FT_FT_UNKNOWN;
        case 1:
            return FT_FT_VIDEO;
        case 2:
            return FT_FT_AUDIO;
        case 4:
            return FT_FT_PICTURE;
        case 1024:
            return FT_FT_MESSAGE;
        default:
            return FT_FT_UNKNOWN;
        }  
    } 

    public int value() {
        return this.value;
    }
};
