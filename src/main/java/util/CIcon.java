package util;

/**
 * <p> The icon of a type of file, named by an id such as "file.image".
 */
public enum CIcon {

//  Constants /------------------------------------------------------------------------------/

    FILE_BLANK("file.blank"),
    FILE_IMAGE("file.image"),
    FILE_PALETTE("file.palette"),
    FILE_TV("file.tv"),
    FILE_CELL("file.cell"),
    FILE_IMAGE_ANIM("file.image-anim"),
    FILE_MAP("file.map"),
    FILE_ARCHIVE("file.archive");

//  Variables /------------------------------------------------------------------------------/

    private final String id;

//  Constructors /---------------------------------------------------------------------------/

    CIcon(String id) {
        this.id = id;
    }

//  Methods /--------------------------------------------------------------------------------/

    // Return the icon with the given id, FILE_BLANK for any other
    public static CIcon getIconById(String id) {
        for (CIcon icon : values()) {
            if (icon.id.equals(id)) return icon;
        }
        return FILE_BLANK;
    }
}
