/*
 * Addresses data nested inside a disk file through a chain of DFile nodes, from the outer file to
 * the target. read walks the chain, adds up offsets, and extracts each compressed container it
 * passes. The innermost extracted container is cached on the object for later reads. Only the File
 * constructor runs check; paths made from a parent or a node array skip plugin scanning and have
 * no info table until check is called.
 */
package util.struct;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import util.Common;
import util.Compression;
import util.FileAccess;
import util.Plugin;
import util.gui.panels.CTableModel;

public class DPath {

	private File source;
	private ArrayList<DFile> path = new ArrayList<DFile>();
	private Plugin plugin = new Plugin();
	private CTableModel model;
	private boolean checked = false;
	/**
	 * Filled by read and reused by later reads on this same object, so a nested container is
	 * extracted once.
	 */
	private byte[] cacheData;
	
	public DPath(String file) {
		this(new File(file));
	}
	
	public DPath(File file) {
		source = file;
		if (source.isDirectory()) path.add(new DFile(source.getName()));
		else path.add(new DFile(source.getName(), source.length()));
		check();
	}
	
	/**
	 * Builds a new list but shares the parent's node objects.
	 */
	public DPath(DPath parent, DFile file) {
		source = parent.getSource();
		for (DFile node : parent.getPath()) {
			path.add(node);
		}
		path.add(file);
	}
	
	public DPath(File source, DFile[] nodes) {
		this.source = source;
		for (DFile node : nodes) {
			path.add(node);
		}
	}
	
	/**
	 * checkModel reads the plugin name, so it must run after the scan.
	 */
	public void check() {
		if (getFile().isFile()) Plugin.scan(this);
		checkModel();
		checked = true;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	private void checkModel() {
		model = new CTableModel("File Information");
		model.setEnabled(false);
		model.addRow("Filename", getFile().getName(), false);
		model.addRow("Type", getPlugin().getName(), false);
		model.addRow("Offset", "0x" + Common.getHex(getFile().getOffset(), 2), false);
		model.addRow("Size", Common.calSize(getFile().getFullSize()), false);
		model.addRow("Compression", getFile().getCompressionInfo(), false);
		model.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				Common.msg("DPath Property -> " + evt.getPropertyName() + ": " + evt.getOldValue() + " > " + evt.getNewValue());
			}
		});
	}
	
	public CTableModel getModel() {
		return model;
	}
	
	public String toString() {
		return getPathName();
	}
	
	public File getSource() {
		return source;
	}
	
	public ArrayList<DFile> getPath() {
		return path;
	}
	
	/**
	 * A root with one node has no parent. The new path does not inherit cacheData.
	 */
	public DPath getParent() {
		if (path.size() > 1) {
			return new DPath(source, path.subList(0, path.size() - 1).toArray(new DFile[0]));
		}
		return null;
	}
	
	/**
	 * Node 0 is skipped because the source path already names it. For example, source "C:\d\a.pak"
	 * with nodes [a.pak, b.bin] gives "C:\d\a.pak\b.bin".
	 */
	public String getPathName() {
		String name = source.getPath();
		for (int i = 1; i < path.size(); i++) name += "\\" + path.get(i).getFullName();
		return name;
	}
	
	public String getParentName() {
		DPath parent = getParent();
		if (parent != null) return parent.getPathName();
		return source.getParent();
	}
	
	public DFile getFile() {
		return path.get(path.size() - 1);
	}
	
	public Plugin getPlugin() {
		return plugin;
	}
	
	public void setPlugin(Plugin plugin) {
		this.plugin = plugin;
	}
	
	public byte[] read() {
		return read(true);
	}
	
	/**
	 * A decompressed read spans the full size, and a raw read spans the stored size.
	 */
	public byte[] read(boolean decomp) {
		if (decomp) return read(0, getFile().getFullSize(), decomp);
		return read(0, getFile().getSize(), decomp);
	}
	
	public byte[] read(long offset, long size) {
		return read(offset, size, true);
	}
	
	/**
	 * jump adds up node offsets and resets to 0 after each extraction, because later offsets are
	 * relative to the extracted buffer. For nodes [archive, pack at 0x100, stored 0x40, full
	 * 0x200, compressed; item at 0x20, size 0x10], read(0,0) extracts pack from disk bytes
	 * 0x100..0x140 and ends with jump 0x20 and fullSize 0x10. It then returns bytes 0x20..0x30 of
	 * the extracted buffer.
	 */
	public byte[] read(long offset, long size, boolean decomp) {
		byte[] data = null;
		int pos = 0;
		int jump = 0;
		DFile node;
		long fullSize = 0;
		// The innermost container as an earlier read extracted it
		byte[] cached = cacheData;
		// Walk the node chain, extracting each compressed container on the way
		while (pos < path.size()) {
			node = path.get(pos);
			if (node.isFile()) {
				jump += node.getOffset();
				fullSize = node.getSize();
				// A compressed container above the target is always extracted. The target itself
				// is extracted only when decomp is true.
				boolean parentComp = (node.isCompressed() && pos < path.size() - 1);
				boolean targetComp = (node.isCompressed() && pos == path.size() - 1 && decomp);
				if (parentComp || targetComp) {
					// A container extracted by an earlier read comes from the cache. The first
					// extraction reads compressed bytes from disk; later ones cut them out of
					// the previous extracted buffer.
					if (parentComp && cached != null) data = cached;
					else if (data == null) data = Compression.extract(node.getCompression(), FileAccess.read(source, jump, fullSize));
					else data = Compression.extract(node.getCompression(), Common.getBytes(data, jump, (int)fullSize));
					if (parentComp) cacheData = data;
					fullSize = node.getFullSize();
					jump = 0;
				}
			}
			pos++;
		}
		// Size 0 means "to the end", and an overlong request is clamped. For example, fullSize
		// 0x10, offset 4 and size 0x20 give size 0xC.
		if ((offset + size > fullSize && fullSize > 0) || (size == 0 && fullSize > 0)) size = fullSize - offset;
		if (data != null) {
			data = Common.getBytes(data, (int)(jump + offset), (int)size);
		} else {
			// Nothing was extracted, so this reads straight from disk at the absolute position.
			data = FileAccess.read(source, jump + offset, size);
		}
		return data;
	}
	
	/**
	 * Writes to the source file, whatever node this path targets.
	 */
	public void write(byte[] data) {
		FileAccess.write(source, data);
	}
	
	public void empty() {
		Common.error("Empty not Supported");
	}
	
	public void decomp() {
		if (getFile().isCompressed()) {
			byte[] data = read();
			// For a source in "C:\d" with target "b.bin", the output is "C:\d\b_extract.bin".
			String exportPath = getSource().getAbsoluteFile().getParent() + File.separator + getFile().getName() + "_extract";
			String ext = getFile().getExtension();
			if (ext.length() > 0) exportPath += "." + ext;
			FileAccess.write(exportPath, data);
			FileAccess.endWrite();
		}
	}
	
}
