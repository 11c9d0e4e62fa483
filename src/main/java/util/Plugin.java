package util;

import java.util.ArrayList;

import util.struct.DFormat;
import util.struct.DPath;

/**
 * <p> This class provides information about different types of files,
 *    such as the file extensions associated with this type of file,
 *    what format this type of file represents, the text information
 *    for this type of file, what type the file is and information
 *    about visualizing this type of file.
 */
public class Plugin {

//  Constants /------------------------------------------------------------------------------/

    public static final int NONE = 0, MAGIC = 1;

//  Variables /------------------------------------------------------------------------------/

    // Used for storing file information
    private String id;
    private int type;

    // File data and management
    private static ArrayList<Plugin> plugins = initPlugins();
    private CIcon icon;
    private String[] ext;

    // Used to store text information for this file
    private String name;
    private String mime;

    // Magic byte stamp, "*" matches any byte
    private String stamp;

    // Used to manage data by format
    private int format;
    private int byteOrder;

//  Constructors /---------------------------------------------------------------------------/

    // Constructor used to supply default data
    public Plugin() {
        id = ""; type = NONE;
        icon = CIcon.FILE_BLANK;
        name = "Unknown";
        stamp = "";
    }
    public Plugin(String stamp) {
        this();
        this.stamp = stamp;
    }

    // Constructor use to store identifying data
    public Plugin(String id, int type, String stamp, String name, String mime, int format, int byteOrder, String ext, String icon)
    {
        this.id = id;
        this.type = type;
        this.stamp = stamp;
        this.name = name;
        this.mime = mime;
        this.format = format;
        this.byteOrder = byteOrder;
        // Extensions are comma-separated and keep their dots: ".act,.raw" gives {".act", ".raw"}.
        this.ext = Common.split(ext, ",");
        this.icon = CIcon.getIconById(icon);
    }

//  Methods /--------------------------------------------------------------------------------/

    // Return private variable data
    public String getId() { return id; }
    public String getName() { return name; }
    public int getType() { return type; }
    public int getFormat() { return format; }
    public String getStamp() { return stamp; }
    public String getStampCode() {
        // A stamp starting with "0x" is already hex. Otherwise its characters are hex-encoded, so
        // "RLCN" becomes "524C434E" and "*" becomes the "2A" wildcard checked in scan.
        return stamp.startsWith("0x") ? stamp.substring(2) : Common.getHex(stamp.getBytes());
    }
    public String[] getExtensions() { return ext; }
    public CIcon getIcon() { return icon; }

    // Return plugins with the given format
    public static ArrayList<Plugin> get(int format) {

        ArrayList<Plugin> results = new ArrayList<Plugin>();
        for (Plugin plugin : plugins) { if (plugin.getFormat() == format) {
            results.add(plugin);
        } }
        return results;
    }

    // Return plugins
    public static ArrayList<Plugin> getPlugins() {
        // Returns the shared list itself, so changes to it affect every later lookup.
        return plugins;
    }

//  File Detection /-------------------------------------------------------------------------/

    public static void scan(DPath path) {
        ArrayList<Match> matches = new ArrayList<Match>();

        // Setup read data
        byte[] data = path.read(0L, 16L); // First 16 bytes hold the magic byte stamp
        // Compression is detected and extracted from these 16 bytes only. extract still allocates
        // the full size named in the header.
        Compression comp = Compression.check(data);
        byte[] decomp = Compression.extract(comp.getType(), data);

        // Run through file plugin comparisons
        for (Plugin plugin : plugins) {
            switch (plugin.getType()) {

                case NONE:
                // Extension matches are exact and case-sensitive. They carry the detected
                // compression even when it is NONE.
                for (String ext : plugin.getExtensions()) {
                    if (ext.equals("."+path.getFile().getExtension()))
                        matches.add(new Match(plugin, comp));
                }
                break;

                case MAGIC:
                String stamp = plugin.getStampCode();
                // getHex pads past the end with "00", so short data still gives strings as long as
                // the stamp, and the substrings below cannot fail.
                String magic = Common.getHex(data, 0, stamp.length()/2);
                String dmagic = Common.getHex(decomp, 0, stamp.length()/2);
                boolean isMagic = true, isDMagic = true;

                // Can accept wildcard for bytes
                for (int i = 0; i < stamp.length()/2; i++) { // Run through bytes
                    String byteStamp = stamp.substring(i * 2, (i * 2) + 2);
                    String byteMagic = magic.substring(i * 2, (i * 2) + 2);
                    String byteDMagic = dmagic.substring(i * 2, (i * 2) + 2);
                    if (!byteStamp.equals("2A")) { // Wildcard: 2A
                        if (!byteStamp.equals(byteMagic)) isMagic = false;
                        if (!byteStamp.equals(byteDMagic)) isDMagic = false;
                    }
                }
                // A raw match wins over a decompressed one and is stored with no compression.
                if (isMagic) matches.add(new Match(plugin, null));
                else if (isDMagic) matches.add(new Match(plugin, comp));
                break;
            }
        }

        // Set plugin in fileinfo
        if (matches.size() > 0) {
            // The first match wins, and plugins are checked in the order initPlugins adds them, so
            // that order sets priority.
            Match match = matches.get(0);
            path.setPlugin(match.getPlugin());
            comp = match.getCompression();
            // comp is null for raw magic matches, so it must be checked before use.
            if (comp != null && comp.isCompressed()) {
                path.getFile().setFullSize(comp.getSize());
                path.getFile().setCompression(comp.getType());
            }
            if (matches.size() > 1) Common.error("More than one match!!");
        } else {
            // With no match, a stub plugin is named after the leading letters and digits. These
            // come from the decompressed bytes when compression was found.
            if (comp.isCompressed()) {
                path.getFile().setFullSize(comp.getSize());
                path.getFile().setCompression(comp.getType());
                path.setPlugin(new Plugin(getMagic(decomp)));
            } else {
                path.setPlugin(new Plugin(getMagic(data)));
            }
        }
    }

    // Return ascii string from data
    private static String getMagic(byte[] data) {
        // Keeps the leading run of up to four ASCII letters or digits, and drops a run of one.
        // "RLCN" stays, "AB" followed by a zero gives "AB", and "A" followed by a zero gives "".
        String magic = "";
        for (int i = 0; i < 4 && i < data.length; i++) {
            byte value = data[i];
            boolean num   = (value >= '0' && value <= '9');
            boolean upper = (value >= 'A' && value <= 'Z');
            boolean lower = (value >= 'a' && value <= 'z');
            if (num || upper || lower) magic += Common.getString(value); else magic += ".";
        }
        if (magic.contains(".")) magic = magic.substring(0, magic.indexOf("."));
        if (magic.length() == 1) magic = "";
        return magic;
    }

    /**
     * Pairs a matched plugin with the compression to record. Null means the raw bytes matched.
     */
    private static class Match {
        private Plugin plugin;
        private Compression comp;
        public Match(Plugin plugin, Compression comp) {
            this.plugin = plugin;
            this.comp = comp;
        }
        public Plugin getPlugin() {
            return plugin;
        }
        public Compression getCompression() {
            return comp;
        }
    }

//  Initialize /----------------------------------------------------------------------------/

    private static void add(String id, int type, String stamp, String name,
                            String mime, int format, int byteOrder, String ext, String icon)
    {
        plugins.add(new Plugin(id, type, stamp, name, mime, format,
                byteOrder, ext, icon));
    }

    private static ArrayList<Plugin> initPlugins() {
        // add appends to this static field, so it must be assigned before the add calls. The
        // returned list is the same object.
        plugins = new ArrayList<Plugin>();

        // Arguments are id, type, stamp, name, mime, format, byteOrder, extensions and icon id.
        // get(format) groups plugins by the DFormat type constant.
        add("adobe-photoshop", MAGIC, "8BPS", "Adobe Photoshop Image", "psd", DFormat.IMAGE, 1, ".psd", "file.image");
        add("adobe-clut", NONE, "", "Adobe Color Table", "act", DFormat.PALETTE, 0, ".act,.raw", "file.palette");

        // Each "*" matches any byte in that position.
        add("riff-pal", MAGIC, "RIFF****PAL data", "Microsoft Palette", "riff/pal", DFormat.PALETTE, 0, ".pal", "file.palette");
        add("usenti-pal", MAGIC, "CLRX", "Usenti Palette", "usenti/clrx", DFormat.PALETTE, 0, ".pal", "file.palette");

        add("rom-nds", NONE, "", "Nintendo DS Rom", "rom/nds", DFormat.ARCHIVE, 0, ".nds", "file.tv");

        add("nitro-nclr", MAGIC, "RLCN", "Nitro Color Resource", "nds/nclr", DFormat.PALETTE, 0, ".nclr", "file.palette");
        add("nitro-ncgr", MAGIC, "RGCN", "Nitro Graphic Resource", "nds/ncgr", DFormat.TILE, 0, ".ncgr", "file.image");
        add("nitro-ncer", MAGIC, "RECN", "Nitro Cell Resource", "nds/ncer", DFormat.CELL, 0, ".ncer", "file.cell");
        add("nitro-nanr", MAGIC, "RNAN", "Nitro Animation Resource", "nds/nanr", DFormat.ANIM, 0, ".nanr", "file.image-anim");
        add("nitro-nscr", MAGIC, "RCSN", "Nitro Screen Resource", "nds/nscr", DFormat.MAP, 0, ".nscr", "file.map");
        add("nitro-narc", MAGIC, "NARC", "Nitro Archive", "nds/narc", DFormat.ARCHIVE, 0, ".narc", "file.archive");
        add("nitro-nmcr", MAGIC, "RCMN", "Nitro Mapped Cell Resource", "nds/nmcr", DFormat.MAP_CELL, 0, ".nmcr", "file.cell");
        add("nitro-nmar", MAGIC, "RAMN", "Nitro Mapped Animation Resource", "nds/nmar", DFormat.MAP_ANIM, 0, ".nmar", "file.image-anim");

        return plugins;
    }

}
