/*
 * Checks the DBank formats. DPalette starts with one default palette, while DGraphic starts empty.
 * It checks each format's name, its info rows and icon, that the selection defaults to the first
 * bank, and that each subclass lists its banks as its own bank type.
 */
package util.struct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Dimension;
import java.util.List;

import org.junit.jupiter.api.Test;

import util.CIcon;

class DBankTest {

	private static final DPath PATH = new DPath("Default");
	
	@Test
	void holdsBanksAndPicksOne() {
		DPalette palettes = new DPalette();
		// A DPalette built without a path holds one 256-colour palette, reports "Palettes" as its
		// type, and prints as "Default".
		assertEquals(1, palettes.getItemCount());
		assertEquals(256, palettes.getSelected().getColorCount());
		assertEquals("Palettes", palettes.getName());
		assertEquals("Palettes", palettes.getModel().getRow("Type"));
		assertEquals(CIcon.FILE_BLANK, palettes.getIcon());
		assertEquals("Default", palettes.toString());
		
		DGraphic graphics = new DGraphic(PATH);
		// With no bank yet, the Banks row is 0 and getSelected is null, because index 0 is past
		// the end.
		assertEquals(0, graphics.getModel().getRow(DFormat.FIELD_BANKS));
		assertNull(graphics.getSelected());
		CGraphic first = new CGraphic(new int[0], 8, new Dimension(0, 0), 1, null);
		CGraphic second = new CGraphic(new int[0], 8, new Dimension(0, 0), 1, null);
		graphics.add(first);
		graphics.add(second);
		// The selection stays at index 0, so the first bank added is the one selected until
		// setSelected(1).
		assertSame(first, graphics.getSelected());
		graphics.setSelected(1);
		assertSame(second, graphics.getSelected());
		assertEquals(List.of(first, second), graphics.getGraphics());
	}
	
	@Test
	void eachFormatListsItsOwnKindOfBank() {
		DMap maps = new DMap(PATH);
		CMapBank map = new CMapBank(8, 8);
		maps.add(map);
		assertEquals(List.of(map), maps.getMaps());
		assertEquals("Maps", maps.getName());
		
		DMapCell mapCells = new DMapCell(PATH);
		CMapCellBank cells = new CMapCellBank();
		CMapCell cell = new CMapCell();
		cells.add(cell);
		mapCells.add(cells);
		// Both the selected bank and getBanks lead to the same bank holding the added cell.
		assertSame(cell, mapCells.getSelected().getMapCells().get(0));
		assertSame(cell, mapCells.getBanks().get(0).get(0));
		assertEquals("Mapped Cell", mapCells.getName());
		
		DCell sprites = new DCell(PATH);
		sprites.add(new CCell());
		assertEquals(1, sprites.getCellBanks().size());
		assertEquals("Sprites", sprites.getName());
		
		DAnim anims = new DAnim(PATH);
		anims.add(new CAnimBank());
		assertEquals(1, anims.getAnimBanks().size());
		assertEquals("Sprite Animations", anims.getName());
	}
	
}
