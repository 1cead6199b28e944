/*
 * Runs each of the two main classes from programs() through its Swing window against a fresh copy
 * of the sample project, which is made before every test. Tests find fields, combos and buttons by
 * their order or text under the window. They type a login, pick the axis, relationship and
 * attribute combos, and press buttons whose file choosers ProgramRun answers. An export is checked
 * by reading the written .xls back with POI. An import is checked by editing an exported sheet
 * with POI, loading it, and then exporting again or reading the project text. Every export and
 * import is a separate ProgramRun that must end by exiting, so no state carries over except the
 * project files.
 */
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.util.CellUtil;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/** Both programs, driven through their windows on a copy of the sample project in stubs/sample. */
@RunWith(Parameterized.class)
public class MRMv2_ReqProTest {
	private static final String BC = "BC - Business Component";
	private static final String RL = "RL - Role";
	/**
	 * Tab indexes in the window's tabbed pane, used by tab() and combos(); META_MODEL is a valid
	 * index only when the program shows three tabs.
	 */
	private static final int EXPORT = 0, IMPORT = 1, META_MODEL = 2;

	/**
	 * "{0}" labels each run of the tests with the main class name.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> programs() {
		// Each array is one parameter set whose only element fills program through @Parameter.
		return asList(new Object[] { "FENVAREN.MRMv2_ReqPro" }, new Object[] { "PrilaTix.MRMv2_ReqPro" });
	}

	@Parameter
	public String program;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File project;

	@Before
	public void copySample() throws IOException {
		// The whole sample folder is copied, so the properties file stays beside sample.rqs and
		// imports never change the sample itself.
		File folder = tmp.newFolder("project");
		for (File file : new File("stubs/sample").listFiles())
			Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
		project = new File(folder, "sample.rqs");
	}

	@Test
	public void startsWithoutAProject() throws Exception {
		try (ProgramRun run = new ProgramRun(program)) {
			assertEquals("MRMv2", run.frame.getTitle());
			assertTrue(ProgramRun.button(run.frame, JButton.class, "Browse").isEnabled());
			assertFalse(ProgramRun.button(run.frame, JButton.class, "Login").isEnabled());
			// PrilaTix shows a third tab, the meta model one; FENVAREN shows two.
			assertEquals(program.startsWith("PrilaTix") ? 3 : 2, tabs(run).getTabCount());
		}
	}

	@Test
	public void startsOnAProjectPathAndLogsInWithThePropertiesBesideIt() throws Exception {
		try (ProgramRun run = new ProgramRun(program, project.getPath())) {
			assertFalse(ProgramRun.button(run.frame, JButton.class, "Browse").isEnabled());
			// Field 0 shows only the project's file name, not its path.
			assertEquals("sample.rqs", field(run, 0).getText());
			login(run);
			assertTrue(combos(run, EXPORT).get(0).isEnabled());
			assertEquals(asList(BC, RL), items(combos(run, EXPORT).get(0)));
		}
	}

	@Test
	public void browseChoosesTheProjectAndLoginListsTheAxisTypes() throws Exception {
		try (ProgramRun run = new ProgramRun(program)) {
			FileFilter[] filter = new FileFilter[1];
			// The filter is kept in an array because the answer runs as a lambda on the event
			// thread and cannot assign a local.
			run.act(ProgramRun.button(run.frame, JButton.class, "Browse")::doClick, dialog -> {
				filter[0] = ProgramRun.all(dialog, JFileChooser.class).get(0).getFileFilter();
				ProgramRun.choose(project).accept(dialog);
			});
			// An extension in other case is still accepted.
			assertTrue(filter[0].accept(new File("other.RQS")));
			assertFalse(filter[0].accept(new File("matrix.xls")));
			assertEquals("sample.rqs", field(run, 0).getText());
			login(run);
			for (int tab : new int[] { EXPORT, IMPORT })
				for (JComboBox<?> axis : combos(run, tab).subList(0, 2)) {
					assertTrue(axis.isEnabled());
					assertEquals(asList(BC, RL), items(axis));
				}
			// Both axes start on the same type, which no relationship type joins.
			assertEquals(0, combos(run, EXPORT).get(2).getItemCount());
			assertFalse(ProgramRun.button(tab(run, EXPORT), JButton.class, "Build Matrix").isEnabled());
		}
	}

	@Test
	public void loginWithoutPropertiesBesideTheProjectEnablesNothing() throws Exception {
		// Without the properties file beside the project, login must leave the combos empty and
		// disabled while the window stays open and the program keeps running.
		new File(project.getParentFile(), "MRMReqPro.properties").delete();
		try (ProgramRun run = new ProgramRun(program, project.getPath())) {
			login(run);
			assertFalse(combos(run, EXPORT).get(0).isEnabled());
			assertEquals(0, combos(run, EXPORT).get(0).getItemCount());
			assertTrue(run.frame.isShowing());
			assertFalse(run.exited());
		}
	}

	@Test
	public void axisTypesListTheRelationshipTypesJoiningThemInEitherOrder() throws Exception {
		try (ProgramRun run = loggedIn()) {
			// pick takes y before x, so this export picks RL on y and BC on x, and the import the
			// reverse.
			pick(run, EXPORT, RL, BC, "Notes");
			pick(run, IMPORT, BC, RL, "Notes");
			for (int tab : new int[] { EXPORT, IMPORT }) {
				assertEquals(asList("BCRL - Business Component Role"), items(combos(run, tab).get(2)));
				assertEquals(asList("Deprecated", "Responsibility", "Involvement", "Notes"), items(combos(run, tab).get(3)));
			}
			JButton build = ProgramRun.button(tab(run, EXPORT), JButton.class, "Build Matrix");
			JButton browse = ProgramRun.button(tab(run, IMPORT), JButton.class, "Browse");
			JButton load = ProgramRun.button(tab(run, IMPORT), JButton.class, "Import");
			// A sheet path is chosen while the axes join, so that the Import button's state below
			// depends only on the axes.
			run.press(browse, new File(project.getParentFile(), "matrix.xls"));
			// Axes that no relationship type joins turn these off, and a joining pair turns them on again.
			for (String y : new String[] { BC, RL, BC, RL }) {
				// With x fixed at BC, y = BC gives the same type on both axes and disables all
				// three buttons; y = RL re-enables them. The y == RL comparison works because y is
				// always one of the same constant strings.
				pick(run, EXPORT, y, BC, "Notes");
				pick(run, IMPORT, y, BC, "Notes");
				for (JButton button : asList(build, browse, load))
					assertEquals(button.getText(), y == RL, button.isEnabled());
			}
		}
	}

	// Ledger (a deprecated business component) and Billing_Clerk (a deprecated relationship) stay out.
	@Test
	public void exportWritesTheMatrixIntoTheChosenFolderFollowingTracesTo() throws Exception {
		// The layout is a title, a blank row, a header row of x names after an empty corner, then
		// one row per y requirement holding the attribute value where a trace joins the pair.
		assertEquals(asList("Responsibility matrix for " + BC + " (vertical), " + RL + " (horizontal)", "",
				"|Accountant|Clerk", "Billing|R|", "Shipping||A"), rows(export(BC, RL, "Responsibility")));
	}

	@Test
	public void exportFollowsTracesFromWhenTheYAxisIsTheRelationshipsTarget() throws Exception {
		// Involvement is a multiple-value list, so a cell shows its selected items joined by ", ".
		assertEquals(asList("Involvement matrix for " + RL + " (vertical), " + BC + " (horizontal)", "",
				"|Billing|Shipping", "Accountant|R, A|", "Clerk||S"), rows(export(RL, BC, "Involvement")));
	}

	@Test
	public void importWritesEditedCellsBackToTheProject() throws Exception {
		// edit() always writes a new copy, so each import below starts from this unedited sheet.
		// Row 3 column 1 is Billing × Accountant and row 4 column 2 is Shipping × Clerk.
		File sheet = export(BC, RL, "Responsibility");
		// Setting "" clears Shipping × Clerk's Responsibility, and it then exports as an empty
		// cell.
		importSheet(edit(sheet, 3, 1, "A", 4, 2, ""), BC, RL, "Responsibility");
		importSheet(edit(sheet, 3, 1, "S, C", 4, 2, "S"), BC, RL, "Involvement");
		importSheet(edit(sheet, 3, 1, "quarterly close", 4, 2, "daily dispatch"), BC, RL, "Notes");
		assertEquals(asList("Billing|A|", "Shipping||"), body(export(BC, RL, "Responsibility")));
		assertEquals(asList("Billing|S, C|", "Shipping||S"), body(export(BC, RL, "Involvement")));
		assertEquals(asList("Billing|quarterly close|", "Shipping||daily dispatch"), body(export(BC, RL, "Notes")));
	}

	@Test
	public void importLinksAnUnlinkedPairNamedYThenXWhenTracesRunTo() throws Exception {
		// Row 4 column 1 is Shipping × Accountant, a pair the sample does not link, so importing
		// must create the relationship requirement.
		importSheet(edit(export(BC, RL, "Notes"), 4, 1, "on call"), BC, RL, "Notes");
		// Matches the req record's prefix and name fields in the project text, so the new
		// relationship is of type BCRL and named Shipping_Accountant.
		assertTrue(read(project).contains("|BCRL|Shipping_Accountant|"));
		assertEquals(asList("Accountant|monthly close|on call", "Clerk||daily dispatch"), body(export(RL, BC, "Notes")));
	}

	@Test
	public void importLinksAnUnlinkedPairNamedXThenYWhenTracesRunFrom() throws Exception {
		// In the RL-by-BC sheet, row 3 column 2 is Accountant × Shipping, yet the name is still
		// business component first.
		importSheet(edit(export(RL, BC, "Notes"), 3, 2, "on call"), RL, BC, "Notes");
		assertTrue(read(project).contains("|BCRL|Shipping_Accountant|"));
		assertEquals(asList("Billing|monthly close|", "Shipping|on call|daily dispatch"), body(export(BC, RL, "Notes")));
	}

	@Test
	public void importSkipsCellsOfUnknownWrongTypeOrDeprecatedRequirements() throws Exception {
		// Renaming header Accountant to Nobody leaves the "A" under it without a known
		// requirement. Ledger is deprecated and Clerk is not a BC, so rows 5 and 6 are skipped
		// too. Only Shipping × Clerk = "C" is applied.
		File sheet = edit(export(BC, RL, "Responsibility"), 2, 1, "Nobody", 3, 1, "A", 4, 2, "C", 5, 0, "Ledger", 5, 2, "R",
				6, 0, "Clerk", 6, 2, "R");
		importSheet(sheet, BC, RL, "Responsibility");
		// The header still reads Accountant because the sheet's rename never reached the project.
		assertEquals(asList("|Accountant|Clerk", "Billing|R|", "Shipping||C"), rows(export(BC, RL, "Responsibility")).subList(2, 5));
		assertFalse(read(project).contains("Ledger_Clerk"));
		assertFalse(read(project).contains("Clerk_Clerk"));
	}

	@Test
	public void exportMetaModelListsEveryTypeWithItsAttributes() throws Exception {
		// FENVAREN has no meta model tab, so the test is skipped there.
		assumeTrue(program.startsWith("PrilaTix"));
		File folder = tmp.newFolder();
		try (ProgramRun run = loggedIn()) {
			run.press(ProgramRun.button(tab(run, META_MODEL), JButton.class, "Export Meta Model"), folder);
			assertTrue(run.exited());
		}
		File[] files = folder.listFiles();
		// files[0] holds the only file, since the folder is new.
		assertTrue(files[0].getName().matches("MRMv2_MetaModel\\d+\\.txt"));
		// Each type's name is followed by its attributes, indented by a tab with the data type
		// name in parentheses after two spaces, and then by a blank line.
		assertEquals(asList("Meta Model", "", "", "Business Component", "\tDeprecated  (Text)", "", "Role",
				"\tDeprecated  (Text)", "", "Business Component Role", "\tDeprecated  (Text)",
				"\tResponsibility  (List (Single Value))", "\tInvolvement  (List (Multiple Value))", "\tNotes  (Text)", ""),
				Files.readAllLines(files[0].toPath()));
	}

	@Test
	public void everyWayOutClosesTheProjectAndExits() throws Exception {
		int tabCount = program.startsWith("PrilaTix") ? 3 : 2;
		// Ways 0 to tabCount - 1 press Cancel on each tab, tabCount clicks the first item of the
		// first menu, and tabCount + 1 sends a window-closing event.
		for (int way = 0; way < tabCount + 2; way++)
			try (ProgramRun run = loggedIn()) {
				Runnable leave = way < tabCount ? ProgramRun.button(tab(run, way), JButton.class, "Cancel")::doClick
						: way == tabCount ? run.frame.getJMenuBar().getMenu(0).getItem(0)::doClick
								: () -> run.frame.dispatchEvent(new WindowEvent(run.frame, WindowEvent.WINDOW_CLOSING));
				run.act(leave, null);
				assertTrue("way " + way, run.exited());
				// Each ProgramRun loads the classes afresh, so the static field read here belongs
				// to this run only.
				Field application = run.program.getDeclaredField("reqProApp");
				application.setAccessible(true);
				assertNull("way " + way, application.get(null));
			}
	}

	@Test
	public void aboutOpensAModalVersionDialog() throws Exception {
		try (ProgramRun run = new ProgramRun(program)) {
			List<String> seen = new ArrayList<String>();
			// The About item opens a modal dialog, so the answer must dispose of it before the
			// click can finish.
			run.act(run.frame.getJMenuBar().getMenu(1).getItem(0)::doClick, dialog -> {
				seen.add(dialog.getTitle() + " " + dialog.isModal() + " " + ProgramRun.all(dialog, JLabel.class).get(0).getText());
				dialog.dispose();
			});
			assertEquals(asList("About true Version 1.0"), seen);
		}
	}

	@Test
	public void logOnWritesLoginExportAndImportLinesBesideTheProject() throws Exception {
		// A Notes export and an unchanged re-import are enough to produce a login, an export and
		// an import line in the logs.
		importSheet(export(BC, RL, "Notes"), BC, RL, "Notes");
		StringBuilder log = new StringBuilder();
		for (File file : project.getParentFile().listFiles())
			if (file.getName().matches("MRMv2_ReqProExtension\\d+\\.log"))
				log.append(new String(Files.readAllBytes(file.toPath()),
						program.startsWith("FENVAREN") ? StandardCharsets.UTF_16BE : StandardCharsets.UTF_8));
		assertTrue(log.toString(), log.toString().contains("username: tester logged in successfully\n"));
		assertTrue(log.toString(), log.toString().contains("EXPORT - Matrix export complete\n"));
		assertTrue(log.toString(), log.toString().contains("IMPORT - Successfully imported Matrix - "));
	}

	/**
	 * The caller owns the returned run and closes it, as the try-with-resources blocks do.
	 */
	private ProgramRun loggedIn() throws Exception {
		ProgramRun run = new ProgramRun(program, project.getPath());
		login(run);
		return run;
	}

	private void login(ProgramRun run) throws Exception {
		// Fields 1 and 2 are the user name and password. They are set on the event thread because
		// they are Swing components.
		run.onEdt(() -> {
			field(run, 1).setText("tester");
			field(run, 2).setText("secret");
		});
		run.press(ProgramRun.button(run.frame, JButton.class, "Login"));
	}

	/** Picks the axis types and, once they list a relationship type, its attribute on a tab. */
	private void pick(ProgramRun run, int tab, String y, String x, String attribute) throws Exception {
		List<JComboBox<?>> combos = combos(run, tab);
		run.onEdt(() -> {
			// The axes are set first because they decide the relationship and attribute lists. An
			// attribute not yet listed leaves a non-editable combo's selection as it was.
			combos.get(0).setSelectedItem(x);
			combos.get(1).setSelectedItem(y);
			combos.get(3).setSelectedItem(attribute);
		});
	}

	/** Exports y against x into a folder of its own, as a user does, and returns the sheet. */
	private File export(String y, String x, String attribute) throws Exception {
		// A new folder for each export lets the listing below find exactly the one sheet written.
		File folder = tmp.newFolder();
		try (ProgramRun run = loggedIn()) {
			pick(run, EXPORT, y, x, attribute);
			run.press(ProgramRun.button(tab(run, EXPORT), JButton.class, "Build Matrix"), folder);
			assertTrue(run.exited());
		}
		File[] sheets = folder.listFiles();
		assertEquals(1, sheets.length);
		assertTrue(sheets[0].getName().matches("MRMv2_Matrix_\\d+\\.xls"));
		return sheets[0];
	}

	private void importSheet(File sheet, String y, String x, String attribute) throws Exception {
		try (ProgramRun run = loggedIn()) {
			pick(run, IMPORT, y, x, attribute);
			run.act(ProgramRun.button(tab(run, IMPORT), JButton.class, "Browse")::doClick, dialog -> {
				// The import chooser must reject the .rqs project itself.
				assertFalse(ProgramRun.all(dialog, JFileChooser.class).get(0).getFileFilter().accept(project));
				ProgramRun.choose(sheet).accept(dialog);
			});
			run.press(ProgramRun.button(tab(run, IMPORT), JButton.class, "Import"));
			assertTrue(run.exited());
		}
	}

	/** Each row of the sheet as its cells' text joined by "|". */
	private static List<String> rows(File xls) throws IOException {
		List<String> rows = new ArrayList<String>();
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls))) {
			HSSFSheet sheet = workbook.getSheetAt(0);
			// getLastRowNum is inclusive. A missing row, such as the blank row 1, becomes an empty
			// string.
			for (int r = 0; r <= sheet.getLastRowNum(); r++) {
				HSSFRow row = sheet.getRow(r);
				List<String> cells = new ArrayList<String>();
				// getLastCellNum is one past the last cell. A missing cell formats as "", so
				// Billing's row reads "Billing|R|".
				for (int c = 0; row != null && c < row.getLastCellNum(); c++)
					cells.add(new DataFormatter().formatCellValue(row.getCell(c)));
				rows.add(String.join("|", cells));
			}
		}
		return rows;
	}

	/** The rows below the x names. */
	private static List<String> body(File xls) throws IOException {
		List<String> rows = rows(xls);
		// Drops the title, the blank row and the header row.
		return rows.subList(3, rows.size());
	}

	/** A copy of the sheet with cells set, given as row, column and text in turn. */
	private File edit(File xls, Object... cells) throws IOException {
		// A new folder for each call keeps earlier copies from being overwritten.
		File copy = new File(tmp.newFolder(), "edited.xls");
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls));
				FileOutputStream out = new FileOutputStream(copy)) {
			HSSFSheet sheet = workbook.getSheetAt(0);
			for (int i = 0; i < cells.length; i += 3)
				CellUtil.getCell(CellUtil.getRow((Integer) cells[i], sheet), (Integer) cells[i + 1]).setCellValue((String) cells[i + 2]);
			workbook.write(out);
		}
		return copy;
	}

	private static String read(File file) throws IOException {
		// The project file is read as UTF-8, the encoding its records are written in.
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static JTabbedPane tabs(ProgramRun run) {
		// The first tabbed pane met in a depth-first walk.
		return ProgramRun.all(run.frame.getContentPane(), JTabbedPane.class).get(0);
	}

	private static JPanel tab(ProgramRun run, int index) {
		return (JPanel) tabs(run).getComponentAt(index);
	}

	/** The x axis, y axis, relationship type and attribute combos of a matrix tab. */
	@SuppressWarnings("unchecked")
	private static List<JComboBox<?>> combos(ProgramRun run, int tab) {
		// The double cast is needed because JComboBox.class yields a list of the raw type.
		return (List<JComboBox<?>>) (List<?>) ProgramRun.all(tab(run, tab), JComboBox.class);
	}

	private static List<Object> items(JComboBox<?> combo) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++)
			items.add(combo.getItemAt(i));
		return items;
	}

	/** The project name, user name and password fields, in that order. */
	private static JTextField field(ProgramRun run, int index) {
		return ProgramRun.all(run.frame.getContentPane(), JTextField.class).get(index);
	}
}
