/*
 * A Swing tool that opens a RequisitePro project through the rpx API and exports an .xls grid,
 * built with Apache POI, showing how requirements of two chosen types are linked through
 * intermediate requirements of a third type. It can also import an edited grid back into the
 * project. Control runs from main, which builds the window, to Login, which reads
 * MRMReqPro.properties, opens the project and fills the axis dropdowns. Choosing both axes fills
 * the relationship types, and choosing one of those fills its attributes. Build Matrix and Import
 * then follow the same two-hop trace path from each vertical requirement to each horizontal one.
 * Widgets, the open project and the log stream are shared through fields, and both actions end the
 * process once they have run.
 */
package FENVAREN;

import com.rational.reqpro.rpx.Application;
import com.rational.reqpro.rpx._AttrValue;
import com.rational.reqpro.rpx._Attrs;
import com.rational.reqpro.rpx._ListItemValue;
import com.rational.reqpro.rpx._ListItemValues;
import com.rational.reqpro.rpx._Project;
import com.rational.reqpro.rpx._Relationship;
import com.rational.reqpro.rpx._Relationships;
import com.rational.reqpro.rpx._ReqType;
import com.rational.reqpro.rpx._ReqTypes;
import com.rational.reqpro.rpx._Requirement;
import com.rational.reqpro.rpx._Requirements;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;

/**
 * Each widget is built on the first call to its getter and cached in its field, so listeners
 * always reach widgets through the getters. The static fields are static because main, log and
 * closeReqProProject are static and use them.
 */
public class MRMv2_ReqPro {
	private JFrame jFrame = null;
	private JMenuBar jJMenuBar = null;
	private JMenu fileMenu = null;
	private JMenu helpMenu = null;
	private JMenuItem exitMenuItem = null;
	private JMenuItem aboutMenuItem = null;
	private JDialog aboutDialog = null;
	private JPanel aboutContentPane = null;
	private JLabel aboutVersionLabel = null;
	private JPanel overallPanel = null;
	/**
	 * Created in main before the window appears, then used by Login to open the project.
	 * closeReqProProject releases it and sets it back to null.
	 */
	private static Application reqProApp = null;
	private JLabel reqProProjectLabel = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel importRASCIPanel = null;
	private JPanel buildRASCIPanel = null;
	private JComboBox xAxisReqCombo = null;
	private JComboBox yAxisReqCombo = null;
	private JButton buildRASCIButton = null;
	private JButton exportCancelButton = null;
	private JLabel xAxisReqLabel = null;
	private JLabel yAxisReqLable = null;
	private JPanel rqsFileChooserPanel = null;
	private String username = null;
	private String password = null;
	private FileOutputStream fos = null;
	/**
	 * Opened at most once per process, by loadProperties, when logging is switched on. The static
	 * log method writes to it.
	 */
	private static DataOutputStream dos = null;
	private File file = null;
	/**
	 * Captured once, when the window object is built. Its millisecond count stamps both the log
	 * file name and the matrix file name.
	 */
	private Date date = new Date();
	/**
	 * Set only from the "log" property. While false, log() writes nothing, so calls made before
	 * Login, such as the one in main, are silent.
	 */
	private static boolean log = false;
	private JLabel newLine = null;
	private JPanel userNameAndPwdPanel = null;
	private JTextField userNameField = null;
	private JLabel userNameLabel = null;
	private JLabel passwordLabel = null;
	private JPasswordField passwordField = null;
	private JButton loginButton = null;
	/**
	 * Set by a successful Login. Relationship-type rebuilds, attribute rebuilds, export and import
	 * all read it.
	 */
	private static _Project reqProProject = null;
	private JFileChooser rasciDestinationChooser = null;
	private JFileChooser reqProProjectFileChooser = null;
	private JFileChooser rasciFileChooser = null;
	/**
	 * Set to true only after OpenProject succeeds. Every close path checks it first, so nothing
	 * tries to close a project that was never opened.
	 */
	private static boolean loggedin = false;
	private JButton reqProProjectFileChooserButton = null;
	private File rqsFile = null;
	private JTextField reqProProjectDisplayField = null;
	private JTextField importRASCITextField = null;
	private JButton chooseRASCIFIleButton = null;
	private JLabel selectRASCILabel = null;
	private JButton importRASCIButton = null;
	private File rasciFile = null;
	/**
	 * The first command-line argument, if one was given. When set, it takes precedence over
	 * rqsFile as the project to open and as the place where the properties file is found.
	 */
	private static String projectPath = null;
	private JComboBox relationshipTypeCombo = null;
	private JComboBox relationshipAttributeCombo = null;
	private JLabel relationshipTypeLabel = null;
	private JLabel relationshipAttributeValueLabel = null;
	private JLabel spacer = null;
	private JComboBox xAxisReqType = null;
	private JComboBox yAxisReqType = null;
	private JComboBox importRelationshipReqType = null;
	private JComboBox importAttribute = null;
	private JLabel xAxisImportLabel = null;
	private JLabel yAxisImportLabel = null;
	private JLabel relationshipTypeImportLabel = null;
	private JLabel relationshipFeildImportLabel = null;
	/**
	 * Name of the attribute, read from the deprecateAttrName property. A requirement is skipped
	 * wherever its value for this attribute has text exactly equal to "true"; a missing attribute
	 * or any other text leaves it in play.
	 */
	private String deprecatedAttributeName = null;
	private JButton importCancelButton = null;
	/**
	 * This is the default constructor
	 */
	public MRMv2_ReqPro() {
		// Builds no widgets; the window is put together the first time main calls getJFrame.
		super();
	}

	/**
	 * Reads MRMReqPro.properties from the project's directory and sets the deprecated-attribute
	 * name and the logging switch. Login calls it first, so both are ready before the project
	 * opens. A missing properties file throws an IOException, which the Login handler catches, so
	 * the project is not opened.
	 */
	private void loadProperties()throws IOException{
		Properties reqProProperties = new Properties();
		String path = null;
		if(projectPath!= null){
			// With a command-line path, the directory is everything up to and including the last
			// separator: "C:\proj\A.rqs" gives "C:\proj\". Otherwise it is the chosen file's path
			// cut where its name starts. Either projectPath or rqsFile must be set, and the login
			// button is enabled only after one of them is.
			path = projectPath.substring(0,projectPath.lastIndexOf(File.separator)+1);
		}else{
			path = rqsFile.getPath().substring(0,rqsFile.getPath().indexOf(rqsFile.getName()));
		}
			FileInputStream propertiesStream = new FileInputStream(path+"MRMReqPro.properties");
			reqProProperties.load(propertiesStream);
			propertiesStream.close();
			deprecatedAttributeName = reqProProperties.getProperty("deprecateAttrName");
			String logVal = reqProProperties.getProperty("log");
			// Logging is on only when the property text is exactly "on". "ON" or a missing key
			// both leave it off.
			log = (logVal!= null && logVal.equals("on")); 
			// The null check means a second Login attempt reuses the first log file and does not
			// open another one.
			if(log && dos == null){
				file = new File(path+"MRMv2_ReqProExtension"+date.getTime()+".log");
				fos = new FileOutputStream(file);
				dos = new DataOutputStream(fos);
				// writeChars writes every char as two bytes, high byte first, so the log holds
				// UTF-16 text rather than one byte per character.
				dos.writeChars(date.toString()+"\n");
			}
			
	}
	
	
	/**
	 * This method initializes overallPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getOverallPanel() {
		// Everything is laid out in column 0: the project chooser first, then the credentials in
		// row 2, Login in row 3, a blank spacer label in row 4 and the tabs in row 5.
		if (overallPanel == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 3;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 4;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			newLine = new JLabel();
			newLine.setText("      ");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 5;
			overallPanel = new JPanel();
			overallPanel.setLayout(new GridBagLayout());
			// Added first with default constraints, so it takes the top-left cell, above the rows
			// that have fixed positions.
			overallPanel.add(getRqsFileChooserPanel());
            overallPanel.add(getUserNameAndPwdPanel(), gridBagConstraints6);
			overallPanel.add(getLoginButton(), gridBagConstraints14);
			overallPanel.add(newLine, gridBagConstraints7);
			overallPanel.add(getJTabbedPane(), gridBagConstraints2);
		}
		return overallPanel;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		// The export tab is added first, so it is tab 0 and is shown when the window opens; the
		// import tab is tab 1.
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.addTab("Export Matrix", null, getRasciBuilderPanel(), null);
			jTabbedPane.addTab("Import Matrix", null, getImportRASCIPanel(), null);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes importRASCIPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getImportRASCIPanel() {
		// Column 0 holds the labels in rows 0 to 4. Column 1 holds the to, from, relationship-type
		// and attribute dropdowns in rows 0 to 3 and the file name in row 4. Column 2 holds Browse
		// in row 4, and row 5 puts Import under column 1 and Cancel under column 2.
		if (importRASCIPanel == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 5;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.gridy = 3;
			relationshipFeildImportLabel = new JLabel();
			relationshipFeildImportLabel.setText("Relationship Attribute Value");
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridy = 2;
			relationshipTypeImportLabel = new JLabel();
			relationshipTypeImportLabel.setText("Relationship Type");
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 1;
			yAxisImportLabel = new JLabel();
			yAxisImportLabel.setText("Business Component (from)");
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.gridy = 0;
			xAxisImportLabel = new JLabel();
			xAxisImportLabel.setText("Business Component    (to)");
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints29.gridy = 3;
			gridBagConstraints29.weightx = 1.0;
			gridBagConstraints29.gridx = 1;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints28.gridy = 2;
			gridBagConstraints28.weightx = 1.0;
			gridBagConstraints28.gridx = 1;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints27.gridy = 1;
			gridBagConstraints27.weightx = 1.0;
			gridBagConstraints27.gridx = 1;
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 2;
			gridBagConstraints26.gridy = 4;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints25.gridy = 4;
			gridBagConstraints25.weightx = 1.0;
			gridBagConstraints25.gridx = 1;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 4;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.weightx = 1.0;
			gridBagConstraints23.gridx = 1;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 5;
			selectRASCILabel = new JLabel();
			selectRASCILabel.setText("File to import  ");
			importRASCIPanel = new JPanel();
			importRASCIPanel.setLayout(new GridBagLayout());
			importRASCIPanel.add(selectRASCILabel, gridBagConstraints24);
			importRASCIPanel.add(getImportRASCITextField(), gridBagConstraints25);
			importRASCIPanel.add(getChooseRASCIFIleButton(), gridBagConstraints26);
			importRASCIPanel.add(getImportRASCIButton(), gridBagConstraints17);
			importRASCIPanel.add(getXAxisReqType(), gridBagConstraints23);
			importRASCIPanel.add(getYAxisReqType(), gridBagConstraints27);
			importRASCIPanel.add(getImportRelationshipReqType(), gridBagConstraints28);
			importRASCIPanel.add(getImportAttribute(), gridBagConstraints29);
			importRASCIPanel.add(xAxisImportLabel, gridBagConstraints30);
			importRASCIPanel.add(yAxisImportLabel, gridBagConstraints31);
			importRASCIPanel.add(relationshipTypeImportLabel, gridBagConstraints32);
			importRASCIPanel.add(relationshipFeildImportLabel, gridBagConstraints33);
			importRASCIPanel.add(getImportCancelButton(), gridBagConstraints15);
		}
		return importRASCIPanel;
	}

	/**
	 * This method initializes buildRASCIPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRasciBuilderPanel() {
		// The export layout uses the same grid as the import tab: labels in column 0 and dropdowns
		// in column 1 for rows 0 to 3, a spacer in row 4, and Build and Cancel in row 5 at columns
		// 1 and 2.
		if (buildRASCIPanel == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.gridy = 4;
			spacer = new JLabel();
			spacer.setText("     ");
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 3;
			relationshipAttributeValueLabel = new JLabel();
			relationshipAttributeValueLabel.setText("Relationship Attribute Value");
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 2;
			relationshipTypeLabel = new JLabel();
			relationshipTypeLabel.setText("Relationship Type");
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints19.gridy = 3;
			gridBagConstraints19.weightx = 1.0;
			gridBagConstraints19.gridx = 1;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints18.gridy = 2;
			gridBagConstraints18.weightx = 1.0;
			gridBagConstraints18.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 1;
			yAxisReqLable = new JLabel();
			yAxisReqLable.setText("Business Component (from)");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			xAxisReqLabel = new JLabel();
			xAxisReqLabel.setText("Business Component    (to)");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 5;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 5;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.gridx = 1;
			buildRASCIPanel = new JPanel();
			buildRASCIPanel.setLayout(new GridBagLayout());
			buildRASCIPanel.add(getXAxisReqCombo(), gridBagConstraints5);
			buildRASCIPanel.add(getYAxisReqCombo(), gridBagConstraints8);
			buildRASCIPanel.add(getBuildRASCIButton(), gridBagConstraints9);
			buildRASCIPanel.add(getExportCancelButton(), gridBagConstraints10);
			buildRASCIPanel.add(xAxisReqLabel, gridBagConstraints11);
			buildRASCIPanel.add(yAxisReqLable, gridBagConstraints12);
			buildRASCIPanel.add(getRelationshipTypeCombo(), gridBagConstraints18);
			buildRASCIPanel.add(getRelationshipAttributeCombo(), gridBagConstraints19);
			buildRASCIPanel.add(relationshipTypeLabel, gridBagConstraints20);
			buildRASCIPanel.add(relationshipAttributeValueLabel, gridBagConstraints21);
			buildRASCIPanel.add(spacer, gridBagConstraints22);
		}
		return buildRASCIPanel;
	}

	/**
	 * This method initializes xAxisReqCombo
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getXAxisReqCombo() {
		// Filled during Login. The first addItem on an empty combo selects that item and fires
		// this listener, but the rebuild returns early until the vertical combo also has a
		// selection.
		if (xAxisReqCombo == null) {
			xAxisReqCombo = new JComboBox();
			xAxisReqCombo.setEnabled(false);
			xAxisReqCombo.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Build is enabled only while this rebuild leaves a relationship type
					// selected.
					buildRelationshipTypeComboContent(getXAxisReqCombo(),getYAxisReqCombo(),getRelationshipTypeCombo());
					getBuildRASCIButton().setEnabled(getRelationshipTypeCombo().getSelectedItem()!= null);
				}
			});
		}
		return xAxisReqCombo;
	}

	/**
	 * This method initializes yAxisReqCombo
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getYAxisReqCombo() {
		// Mirrors the horizontal combo: a change on either axis rebuilds the export
		// relationship-type list from both current selections.
		if (yAxisReqCombo == null) {
			yAxisReqCombo = new JComboBox();
			yAxisReqCombo.setEnabled(false);
			yAxisReqCombo.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					buildRelationshipTypeComboContent(getXAxisReqCombo(),getYAxisReqCombo(),getRelationshipTypeCombo());
					getBuildRASCIButton().setEnabled(getRelationshipTypeCombo().getSelectedItem()!= null);
				}
			});
		}
		return yAxisReqCombo;
	}

	/**
	 * Shared by both tabs, which pass in their own three combos. It clears the target combo and
	 * keeps the two-character prefixes of both axes. It then lists every requirement type whose
	 * prefix begins with those two prefixes joined in either order, ignoring case. Example: axes
	 * "AA" and "BB" match "AABB" and "bbaa1", but not "AAB", which is too short. Clearing the
	 * target fires its item listener, which also empties the dependent attribute list.
	 */
	private void buildRelationshipTypeComboContent(JComboBox xCombo, JComboBox yCombo, JComboBox relationshipCombo){
		try{
			relationshipCombo.removeAllItems();
			String xReqType = (String)xCombo.getSelectedItem();
			xReqType = getPrefix(xReqType);
			String yReqType = (String)yCombo.getSelectedItem();
			yReqType = getPrefix(yReqType);
			// getPrefix passes null through, so an axis with no selection leaves the relationship
			// list empty.
			if(xReqType== null || yReqType== null || xReqType.length() < 2 || yReqType.length() < 2){
				return;
			}
			// Login adds only two-character prefixes to the axis combos, so in practice this keeps
			// the whole prefix.
			xReqType = xReqType.substring(0,2);
			yReqType = yReqType.substring(0,2);
		
			_ReqTypes reqTypes = reqProProject.getReqTypes();
			
			// The rpx collections are walked from index 1 through getCount inclusive, here and
			// throughout.
			for(int i=1;i<=reqTypes.getCount();++i){
				_ReqType reqType = reqTypes.getItem(i,3);
				String relationShipType = reqType.getReqPrefix();
				// Prefixes shorter than four characters cannot hold two axis prefixes. This also
				// keeps the two-character axis types themselves out of the list.
				if(relationShipType.length() < 4 )
					continue;
				relationShipType = relationShipType.substring(0,4);
				if(relationShipType.equalsIgnoreCase(xReqType+yReqType)
					|| relationShipType.equalsIgnoreCase(yReqType+xReqType)){
						// Built in the same "prefix - name" form as the axis items, so getPrefix
						// can later recover the full relationship prefix.
						relationshipCombo.addItem(reqType.getReqPrefix()+" - "+reqType.getName());
					}
			}
		}catch(IOException ex){
			// Any failure while logging or closing is swallowed, so the window stays up even if
			// the project has been closed.
			try{
			log("Error - failed to populate relationship type dropdown - "+ex.toString());
				if(loggedin)closeReqProProject();
			}catch(Exception ex1){}
		}
	}
	
	/**
	 * This method initializes buildRASCIButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBuildRASCIButton() {
		// The destination chooser is created along with the button and accepts only directories.
		// If the dialog is cancelled, nothing happens. Otherwise the export runs in order: read
		// both axis lists, drop deprecated requirements, write the title and headers, fill the
		// grid, write the file, close the project and exit.
		if (buildRASCIButton == null) {
			buildRASCIButton = new JButton();
			buildRASCIButton.setText("Build Matrix");
			buildRASCIButton.setEnabled(false);
			rasciDestinationChooser = new JFileChooser();
			rasciDestinationChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			rasciDestinationChooser.setDialogTitle("Select directory location for Matrix spreadsheet");
			buildRASCIButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {  
					_Relationships sourceToRelatedRelationships = null;
					_Relationship sourceToRelatedRel = null;
					_Relationships relatedToDestinationRelationships = null;
					_Relationship relatedToDestinationRel = null;
					try{
						int returnVal = rasciDestinationChooser.showSaveDialog(null);
						if(returnVal == JFileChooser.APPROVE_OPTION){
							log("EXPORT - Creating Matrix export");
							File file = rasciDestinationChooser.getSelectedFile();
	
							// HSSF produces the binary .xls format, which matches the .xls filter
							// used by the import chooser.
							HSSFWorkbook wb = new HSSFWorkbook();
					        // date was set when this object was built, so the matrix name and the
					        // log file name carry the same millisecond count. The directory and
					        // file name are joined with the platform separator.
					        FileOutputStream fileOut = new FileOutputStream(file.getPath()+File.separator+"MRMv2_Matrix_"+date.getTime()+".xls");
					        HSSFSheet sheet = wb.createSheet("MRMv2 Sheet");
					        sheet.autoSizeColumn(0);
					        //Need to have formats for colunm headers and data rows
					        HSSFCellStyle axisStyle = wb.createCellStyle();
					        HSSFFont fontAxis = wb.createFont();
					        fontAxis.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
					        axisStyle.setFont(fontAxis);
					        axisStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
					        axisStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
					        axisStyle.setBorderBottom(HSSFCellStyle.BORDER_THICK);
					        axisStyle.setBorderLeft(HSSFCellStyle.BORDER_THICK);
					        axisStyle.setBorderRight(HSSFCellStyle.BORDER_THICK);
					        axisStyle.setBorderTop(HSSFCellStyle.BORDER_THICK);
					        
					        // Data cells get borders only. The bold grey axis style is shared by
					        // the header row and the first column.
					        HSSFCellStyle cellStyle = wb.createCellStyle();
					        cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THICK);
					        cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THICK);
					        cellStyle.setBorderRight(HSSFCellStyle.BORDER_THICK);
					        cellStyle.setBorderTop(HSSFCellStyle.BORDER_THICK);
					        
					        
					        /*
					         * this is the header about the spreadsheet yAxisRequirement type vs. xAxis requirement type
					         * Spreadsheet has several components as follows
					         *xAxisRequirement		X0	X1	X2	X3	X4	X5
					        	yAxisRequirment	X0	Y0		y0.result
					        					X1			y1.result
					        					X2		Y2
					         * 
					         */
					        HSSFRow excelRow = null;
					        // Both axes are read with the same argument set, so the two lists can
					        // differ only by the prefix taken from each combo's selection.
					        _Requirements xReqs = reqProProject.GetRequirements(getPrefix((String)getXAxisReqCombo().getSelectedItem()),
					        		2,2,0,1000,2);
					        _Requirements yReqs = reqProProject.GetRequirements(getPrefix((String)getYAxisReqCombo().getSelectedItem()),
					        		2,2,0,1000,2);
					        
					        // The full relationship prefix. Intermediate requirements are followed
					        // only when their getTag(3) text equals it.
					        String relationshipType = getPrefix((String)getRelationshipTypeCombo().getSelectedItem());        
					        //Remove any requirements from the list that are flagged as deprecated
					        HashSet<String> set = new HashSet<String>();
					        // A requirement is dropped only when the deprecated attribute's text
					        // is exactly "true". If reading the attribute fails, the scan stops
					        // there, and that requirement and all later ones stay in the list.
					        for(int i=1;i<=xReqs.getCount();++i){
					        	_Requirement req = xReqs.getItem(i,3);
					        	_AttrValue attr = null;
							    try{
							    	attr = req.getAttrValue(deprecatedAttributeName,4);
							    }catch(IOException ioe){
							    	//Attribute could be deleted or name changed in RPX
							    	break;
							    }
					        	if(attr == null || attr.getText() == null || !attr.getText().equals("true")){
					        		//Requirement cannot be deleted from loop, must be deleted from RequisitePro item
					        		//add to set and delete
					        	}else{
					        		set.add(req.getGUID());
					        	}
					        }
					        // The GUIDs are removed only after the scan, so the 1-based indexes
					        // stay valid while it runs. The set also keeps a GUID from being
					        // removed twice.
					        Iterator it = set.iterator();
					        while(it.hasNext()){
					        	String guid = (String)it.next();
					        	xReqs.Remove(guid,9);
					        }
					        set = new HashSet<String>();
					        // The same deprecated filter, applied to the vertical list.
					        for(int i=1;i<=yReqs.getCount();++i){
					        	_Requirement req = yReqs.getItem(i,3);
					        	_AttrValue attr = null;
							    try{
							    	attr = req.getAttrValue(deprecatedAttributeName,4);
							    }catch(IOException ioe){
							    	//Attribute could be deleted or name changed in RPX
							    	break;
							    }
					        	if(attr == null || attr.getText() == null || !attr.getText().equals("true")){
					        		//Requirement cannot be deleted from loop, must be deleted from RequisitePro item
					        		//add to set and delete
					        	}else{
					        		set.add(req.getGUID());
					        	}
					        }
					        it = set.iterator();
					        while(it.hasNext()){
					        	String guid = (String)it.next();
					        	yReqs.Remove(guid,9);
					        }				        

					        _Requirement xReq = null;
					        _Requirement yReq = null;
					        //Create header row to contain title of matrix
					        excelRow = sheet.createRow(0);
					        HSSFCell cell = excelRow.createCell(0);
					        HSSFCellStyle titleStyle = wb.createCellStyle();
					        HSSFFont font = wb.createFont();
					        font.setColor(HSSFColor.DARK_RED.index);
					        font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
					        // POI font heights are in twentieths of a point, so 240 gives a
					        // 12-point title.
					        font.setFontHeight((short)240);
					        titleStyle.setFont(font);
					        cell.setCellStyle(titleStyle);
					        // The title uses the full combo texts, including names, so the sheet
					        // states which attribute and which types it shows.
					        cell.setCellValue(getRelationshipAttributeCombo().getSelectedItem()+" matrix for "+getYAxisReqCombo().getSelectedItem()+" (vertical), "+getXAxisReqCombo().getSelectedItem()+" (horizontal)");
					        sheet.createRow(1);

					        //first write x axis headings
					        excelRow = sheet.createRow(2);
					        // The requirement at list index x goes into column x, so spreadsheet
					        // columns match the 1-based list order.
					        for(int x=1;x<=xReqs.getCount();++x){
					        	xReq = xReqs.getItem(x,3);
						        cell = excelRow.createCell(x);
						        cell.setCellValue(xReq.getName());
						        cell.setCellStyle(axisStyle);	    
						        log("EXPORT - Exporting xComponent to Matrix "+xReq.getName());
					        }
					        //now use inner loop to write y axis and result rows
					        _Requirement sourceToRelReq = null;
					        _Requirement relToDestReq = null;
					        _AttrValue rasciValue = null;
					        
					        boolean traceTo = false;
					        // Picks the trace direction. Example: vertical "AA" with relationship
					        // "AABB" gives traceTo, so the path is AA traces-to an AABB
					        // requirement, which traces-to the horizontal one. With "BBAA", both
					        // hops follow traces-from instead.
					        if(getPrefix(getYAxisReqCombo().getSelectedItem().toString()).equalsIgnoreCase(getPrefix(getRelationshipTypeCombo().getSelectedItem().toString()).substring(0,2)))
					        	traceTo = true;
					        
					        
					        //here we start with y-axis requirements.
					        //  ReqTwo		ReqFive
					        
					        for(int row=1;row<=yReqs.getCount();++row){
						        yReq = yReqs.getItem(row,3);
						        // Vertical item n goes to sheet row n+2, so the first one lands in
						        // row 3, just below the headers.
						        excelRow = sheet.createRow(row+2);
						        log("EXPORT - Exporting yComponent to Matrix "+yReq.getName());
						        cell = excelRow.createCell(0);
						        cell.setCellValue(yReq.getName());
						        cell.setCellStyle(axisStyle);	    
						        //ReqOne   RASCI    RASCI   RASCI
						        //ReqTwo.  RASCI    RASCI   RASCI
						        //Loop through xReqs in inner loop and check for matches
						        //Check for traces to first for relationship
						        
					        	for(int column=1;column<=xReqs.getCount();++column){
					        		cell = excelRow.createCell(column);
					        		cell.setCellStyle(cellStyle);
					        		xReq = xReqs.getItem(column,3);
					        		// The vertical requirement's relationship list is fetched
					        		// again for every column. Each cell then searches its own path
					        		// to that column's requirement.
					        		if(traceTo)
					        			sourceToRelatedRelationships = yReq.getTracesTo();
					        		else
					        			sourceToRelatedRelationships = yReq.getTracesFrom();
					        		
					        		for(int i=1;i<=sourceToRelatedRelationships.getCount();++i){
					        			sourceToRelatedRel = sourceToRelatedRelationships.getItem(i,2);
					        			if(sourceToRelatedRel == null)
					        				continue;
					        			if(traceTo)
					        				sourceToRelReq = sourceToRelatedRel.getDestinationRequirement(2);
					        			else sourceToRelReq = sourceToRelatedRel.getSourceRequirement(2);
					        			
							    		_AttrValue attr = null;
										try {
											// A failure to read the attribute leaves attr null, so
											// the intermediate is treated as not deprecated.
											attr = sourceToRelReq.getAttrValue(deprecatedAttributeName,4);
										} catch (IOException e1) {
											//no op
										}
							    		if(attr != null && attr.getText() != null && attr.getText().equals("true"))
							    			continue;
					        			if(sourceToRelReq == null || !sourceToRelReq.getTag(3).equals(relationshipType))
					        				continue;
					        			if(traceTo)
					        				relatedToDestinationRelationships = sourceToRelReq.getTracesTo();
					        			else
					        				relatedToDestinationRelationships = sourceToRelReq.getTracesFrom();
					        			
						        		for(int j=1;j<=relatedToDestinationRelationships.getCount();++j){
						        			relatedToDestinationRel = relatedToDestinationRelationships.getItem(j,2);
						        			if(relatedToDestinationRel == null)
						        				continue;
						        			if(traceTo)
						        				relToDestReq = relatedToDestinationRel.getDestinationRequirement(2);
						        			else relToDestReq = relatedToDestinationRel.getSourceRequirement(2);
						        			// Requirements are matched by key, not by name, so
						        			// renamed requirements still match.
						        			if(relToDestReq.getKey()==xReq.getKey()){
						        				//we have a match, set results in the spreadsheet and break out of the loop
						        				rasciValue = sourceToRelReq.getAttrValue(getRelationshipAttributeCombo().getSelectedItem(),4);
						        				if(rasciValue != null){
							        				cell.setCellValue(rasciValue.getText());
							        				log("EXPORT - writing value to Matrix "+rasciValue.getText()+" for relationship between "+xReq.getName()+" and "+yReq.getName());
							        				break;
						        				}
						        			}
						        		}
					        		}
					        	}
					        }
					        // Sized after all rows are written, so each width fits the widest
					        // header or value. Column 0 is the vertical-name column.
					        for(int column=0;column<=xReqs.getCount();++column){
					        	sheet.autoSizeColumn(column);
					        }
					        // The process exits after one export, so a second matrix needs a fresh
					        // start and a new Login.
					        wb.write(fileOut);
					        fileOut.close();
					        log("EXPORT - Matrix export complete");
					        if(loggedin)closeReqProProject();
					        System.exit(0);	
						}
					}catch (IOException ex){
				        try{
				        	if(loggedin){
				        		closeReqProProject();
				        	}
				        	log(ex.toString());
				        }catch(Exception ex1){}				
				        System.exit(0);
				
					}
				}
			});
		}
		return buildRASCIButton;
	}



	/**
	 * @throws IOException
	 */
	private static void closeReqProProject() throws IOException{
		// Closes the project and releases the application handle. Every caller wraps this in a
		// catch, and most callers exit right after it.
		reqProProject.CloseProject();
		reqProApp.release();
		reqProApp=null;
	}

	/**
	 * This method initializes exportCancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getExportCancelButton() {
		// Closes the project only if Login succeeded, then exits without writing anything.
		if (exportCancelButton == null) {
			exportCancelButton = new JButton();
			exportCancelButton.setText("Cancel");
		}
			exportCancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {  
					try{
						if(loggedin)closeReqProProject();
					}catch(Exception ex1){}
					System.exit(0);
				}
			});
		return exportCancelButton;
	}

	/**
	 * This method initializes rqsFileChooserPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRqsFileChooserPanel() {
		// The label goes in the first cell, with the read-only name in column 1 and Browse in
		// column 3.
		if (rqsFileChooserPanel == null) {
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 3;
			gridBagConstraints16.gridy = 0;
			rqsFileChooserPanel = new JPanel();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			reqProProjectLabel = new JLabel();
			reqProProjectLabel.setText("RequisitePro Project:     ");
			rqsFileChooserPanel.setLayout(new GridBagLayout());
			rqsFileChooserPanel.add(reqProProjectLabel);
			rqsFileChooserPanel.add(getReqProProjectDisplayField(), gridBagConstraints3);
			rqsFileChooserPanel.add(getReqProProjectFileChooserButton(), gridBagConstraints16);
		}
		return rqsFileChooserPanel;
	}


	/**
	 * This method initializes userNameAndPwdPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getUserNameAndPwdPanel() {
		// A two-by-two grid: labels in column 0, the text and password fields in column 1, with
		// the username in row 0 and the password in row 1.
		if (userNameAndPwdPanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			userNameLabel = new JLabel();
			userNameLabel.setText("Username");
			passwordLabel = new JLabel();
			passwordLabel.setText("Password");
			userNameAndPwdPanel = new JPanel();
			userNameAndPwdPanel.setLayout(new GridBagLayout());
			userNameAndPwdPanel.add(userNameLabel);
			userNameAndPwdPanel.add(getUserNameField(), gridBagConstraints);
			userNameAndPwdPanel.add(passwordLabel, gridBagConstraints1);
			userNameAndPwdPanel.add(getPasswordField(), gridBagConstraints13);
		}
		return userNameAndPwdPanel;
	}

	/**
	 * This method initializes userNameField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getUserNameField() {
		if (userNameField == null) {
			userNameField = new JTextField(10);
		}
		return userNameField;
	}

	/**
	 * This method initializes passwordField
	 * 
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getPasswordField() {
		if (passwordField == null) {
			passwordField = new JPasswordField(10);
		}
		return passwordField;
	}

	/**
	 * This method initializes loginButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getLoginButton() {
		// Stays disabled until a project path exists, either from the command line or from Browse.
		// A failed attempt leaves it enabled, so the user can fix the credentials and try again.
		if (loginButton == null) {
			loginButton = new JButton();
			loginButton.setText("Login");
			loginButton.setEnabled(false);
			loginButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
		            try{
		            	// Runs before the project opens, so the logging switch and the
		            	// deprecated-attribute name are set for everything that follows.
		            	loadProperties();
		            	//Attempt to login to ReqPro
		            	username = getUserNameField().getText();
		            	password = new String(getPasswordField().getPassword());
		            	// The command-line path wins. The chosen file is used only when no
		            	// argument was given.
		            	String reqProPath = projectPath;
		            	if(reqProPath == null)
			            	reqProPath = rqsFile.getPath();
		            	reqProProject = reqProApp.OpenProject(reqProPath,1,username,password,0,2);
		        		log("username: "+username+" logged in successfully");
		            	//Enable all of the dropdowns, buttons
		            	getXAxisReqCombo().setEnabled(true);
		            	getYAxisReqCombo().setEnabled(true);
		            	getRelationshipAttributeCombo().setEnabled(true);
		            	getRelationshipTypeCombo().setEnabled(true);
		            	getYAxisReqType().setEnabled(true);
		            	getXAxisReqType().setEnabled(true);
		            	getImportRelationshipReqType().setEnabled(true);
		            	getImportAttribute().setEnabled(true);
		            	// After success, Login and Browse are both disabled, so a second project
		            	// cannot be opened over the first.
		            	loggedin = true;
		            	getLoginButton().setEnabled(false);
		            	getReqProProjectFileChooserButton().setEnabled(false);
			            _ReqTypes reqTypes = reqProProject.getReqTypes();
		            	//Get all of the requirement types for the project and add requirement types to combo for xAxis and yAxis
		        		for (int i=1; i<=reqTypes.getCount(); i++)
		        		{
		        			//get individual requirement type
		        			_ReqType requirementType = reqTypes.getItem(i, 3);
		        			//requirement name
		        			String requirementName = requirementType.getName();
		        			//requirement prefix
		        			String rType = requirementType.getReqPrefix();
	        				// Only two-character prefixes become axis choices. Longer ones, such
	        				// as "AABB", are relationship types, and the relationship-type rebuild
	        				// finds them. Each choice goes into both tabs' axis combos.
	        				if(rType.length() == 2){
			        			getXAxisReqCombo().addItem(rType+" - "+requirementName);
	        					getXAxisReqType().addItem(rType+" - "+requirementName);
			        			getYAxisReqCombo().addItem(rType+" - "+requirementName);
	        					getYAxisReqType().addItem(rType+" - "+requirementName);
	        				}
		        		}
		            }catch(IOException ex){
		            	try{
		            		log("Error - failed to login - "+ex.toString());
		            		// Closes the project only if the failure came after loggedin was set,
		            		// for example while the combos were being filled.
		            		if(loggedin)closeReqProProject();
		            	}catch(Exception ex1){}				
		            }
				}
			});
		}
		return loginButton;
	}

	/**
	 * This method initializes reqProProjectFileChooserButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getReqProProjectFileChooserButton() {
		if (reqProProjectFileChooserButton == null) {
			reqProProjectFileChooserButton = new JButton();
			reqProProjectFileChooserButton.setText("Browse");
			// A project path from the command line disables Browse, shows only the name after the
			// last separator ("C:\proj\A.rqs" shows "A.rqs"), and allows login at once.
			if(projectPath != null){
				reqProProjectFileChooserButton.setEnabled(false);
				getReqProProjectDisplayField().setText(projectPath.substring(projectPath.lastIndexOf(File.separator)+1,projectPath.length()));
				getLoginButton().setEnabled(true);
			}
			// The filter shows directories plus files ending in .rqs, so the user can move through
			// folders.
			reqProProjectFileChooser = new JFileChooser();
			reqProProjectFileChooser.setFileFilter(new RQSFileFilter());
			reqProProjectFileChooser.setDialogTitle("Select RequisitePro project file (*.rqs)");
			reqProProjectFileChooserButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {  
					int returnVal = reqProProjectFileChooser.showOpenDialog(null);
					if(returnVal == JFileChooser.APPROVE_OPTION){
						getLoginButton().setEnabled(true);
						// Read by Login and loadProperties only when no command-line path was
						// given.
						rqsFile = reqProProjectFileChooser.getSelectedFile();
						getReqProProjectDisplayField().setText(rqsFile.getName());
					}
				}
			});	
		}
		return reqProProjectFileChooserButton;
	}

	/**
	 * This method initializes reqProProjectDisplayField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getReqProProjectDisplayField() {
		if (reqProProjectDisplayField == null) {
			// Shows only the file name, and only the code sets it.
			reqProProjectDisplayField = new JTextField(18);
			reqProProjectDisplayField.setEditable(false);
		}
		return reqProProjectDisplayField;
	}

	/**
	 * This method initializes importRASCITextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getImportRASCITextField() {
		if (importRASCITextField == null) {
			importRASCITextField = new JTextField(15);
			importRASCITextField.setEditable(false);
		}
		return importRASCITextField;
	}

	/**
	 * This method initializes chooseRASCIFIleButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getChooseRASCIFIleButton() {
		// Enabled by the import axis listeners only while an import relationship type is selected.
		// Choosing a file enables Import.
		if (chooseRASCIFIleButton == null) {
			chooseRASCIFIleButton = new JButton();
			chooseRASCIFIleButton.setText("Browse");
			chooseRASCIFIleButton.setEnabled(false);
			rasciFileChooser = new JFileChooser();
			rasciFileChooser.setFileFilter(new RASCIFileFilter());
			rasciFileChooser.setDialogTitle("Select Matrix file");
			chooseRASCIFIleButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {  
					int returnVal = rasciFileChooser.showOpenDialog(null);
					if(returnVal == JFileChooser.APPROVE_OPTION){
						getImportRASCIButton().setEnabled(true);
						rasciFile = rasciFileChooser.getSelectedFile();
						getImportRASCITextField().setText(rasciFile.getName());
					}
				}
			});		
		}

		return chooseRASCIFIleButton;
	}

	/**
	 * This method initializes importRASCIButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getImportRASCIButton() {
		// Reads the first sheet of the chosen .xls file in the layout the export writes. For each
		// value cell, it finds the horizontal and vertical requirements by name, checks their
		// types against the import dropdowns and skips deprecated ones. It then either updates the
		// selected attribute on the intermediate that links them or creates a new intermediate.
		// The process ends once the whole sheet is read, whether it succeeds or fails.
		if (importRASCIButton == null) {
			importRASCIButton = new JButton();
			importRASCIButton.setText("Import");
			importRASCIButton.setEnabled(false);
			importRASCIButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {  
					try{
						log("IMPORT - Importing Matrix file: "+rasciFile.getName());

						HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(rasciFile));
						//Since the Matrix sheet is already built with correct sources and dests, we 
						//will need to extract x and y column names and map to cell value.
						//store the sources in a map with column number as key to name as property
						//store dests in map with row number as key to name as property
						HashMap<Integer,String> sourceMap = new HashMap<Integer,String>();
						HashMap<Integer,String> destMap = new HashMap<Integer,String>();
						_AttrValue attr = null;
					    HSSFSheet sheet = wb.getSheetAt(0);
					    boolean traceTo = false;
					    // The same direction rule as the export: the vertical prefix is compared
					    // with the first two characters of the relationship prefix.
					    if(getPrefix((String)getYAxisReqType().getSelectedItem()).equalsIgnoreCase(getPrefix((String)getImportRelationshipReqType().getSelectedItem()).substring(0,2)))
					    	traceTo = true;
					    Integer size = null;
					    for (java.util.Iterator rit = sheet.rowIterator(); rit.hasNext(); ) {
					        HSSFRow row = (HSSFRow) rit.next();
					        // The title and blank rows above row 2 are passed over. The column
					        // count is taken once, from the x-name row 2, and bounds the cells read
					        // in every row. Rows are read top to bottom and cells left to right,
					        // which fills the header maps before value cells need them.
					        if(row.getRowNum() < 2)
					        	continue;
					        if(size == null)
					        	size = Integer.valueOf(row.getLastCellNum());
					        for (short v = row.getFirstCellNum(); v < size.intValue(); v++) {
					        	// Missing cells come back blank, never null. A blank cell reads as
					        	// empty text and is compared like any other value.
					        	HSSFCell cell = row.getCell(v,HSSFRow.CREATE_NULL_AS_BLANK);
					        	// Column 0 of rows below 2 gives vertical names, row 2 after
					        	// column 0 gives horizontal names, and every other cell below and
					        	// to the right holds a value. The corner cell of row 2 falls into
					        	// none of these and is ignored.
					        	if(cell.getColumnIndex() == 0 && cell.getRowIndex() > 2){
					        		destMap.put(cell.getRowIndex(),cell.getRichStringCellValue().getString());
					        		log("IMPORT - Found yComponent in Matrix - "+cell.getRichStringCellValue().getString());
					        	}else if(cell.getColumnIndex() > 0 && cell.getRowIndex() == 2){
					        		sourceMap.put(cell.getColumnIndex(),cell.getRichStringCellValue().getString());
					        		log("IMPORT - Found xComponent in Matrix - "+cell.getRichStringCellValue().getString());
					        	}else if(cell.getColumnIndex() > 0 && cell.getRowIndex() > 2){
						        	//There may not be anything in this cell
						        	//Dependent on source and dests being loaded into the maps already
						        	_Requirement xReq = null;
						        	_Requirement yReq = null;
					        		String cellValue = null;
					        		if(cell.getCellType()== HSSFCell.CELL_TYPE_NUMERIC){
					        			// Numeric cells are turned into Double text, so 3 becomes
					        			// "3.0". It then matches list items or existing text only
					        			// when they read "3.0".
					        			cellValue = Double.toString(cell.getNumericCellValue());
					        		}else{				        		
					        			cellValue = cell.getRichStringCellValue().getString();
					        		}
						        	log("IMPORT - Found value in Matrix - "+cellValue);
					        		try{
						        		// Requirements are found by the names in the header maps.
						        		// If a lookup fails, it is logged and only this cell is
						        		// skipped.
						        		xReq = reqProProject.GetRequirement(sourceMap.get(cell.getColumnIndex()), 10, 2, 0);
					        		}catch(IOException ioe){
					        			//cannot find requirement in RequisitePro Hashmap, must have been removed or name changed
						        		log("IMPORT - could not find requirement in RequisitePRO "+sourceMap.get(cell.getColumnIndex()));
					        			continue;
					        		}
					        		try{
						        		yReq = reqProProject.GetRequirement(destMap.get(cell.getRowIndex()), 10, 2, 0);
					        		}catch(IOException ioe){
					        			//cannot find requirement in RequisitePro Hashmap, must have been removed or name changed
						        		log("IMPORT - could not find requirement in RequisitePRO - "+destMap.get(cell.getRowIndex()));
						        		continue;
					        		}
					        		if(xReq == null || yReq == null)
					        			continue;
					        		//Confirm that both requirements have the same type as the types selected in the x/y drop 
					        		//Only continue to write import value if type matches
					        		if(!xReq.getTag(3).equalsIgnoreCase(getPrefix(getXAxisReqType().getSelectedItem().toString()))){
						        		log("IMPORT - Business Component "+xReq.getName()+" in spreadsheet does not match type - "+
						        				getPrefix((String)getXAxisReqType().getSelectedItem())+" - of business component from UI, skipping this cell");
					        		}else if(!yReq.getTag(3).equalsIgnoreCase(getPrefix((String)getYAxisReqType().getSelectedItem()))){
						        		log("IMPORT - Business Component "+yReq.getName()+" in spreadsheet does not match type - "+
						        				getPrefix((String)getYAxisReqType().getSelectedItem())+" - of business component from UI, skipping this cell");
					        		}else{
					        			_AttrValue attrDP = null;
					        			try{
					        				// A deprecated requirement on either axis skips the
					        				// cell without a log entry. A failed attribute read
					        				// counts as not deprecated.
					        				attrDP = xReq.getAttrValue(deprecatedAttributeName,4);
					        			}catch(IOException ioe){
					        				//no op
					        			}
						        		if(attrDP != null && attrDP.getText() != null && attrDP.getText().equals("true")){
						        			//x axis requirement is deprecated, do not update
						        		}else{
							        		attrDP = null;
							        		try{
							        			attrDP = yReq.getAttrValue(deprecatedAttributeName,4);
							        		}catch(Exception ioe){
							        			//no op
							        		}
							        		if(attrDP != null && attrDP.getText() != null && attrDP.getText().equals("true")){
							        			//y axis requirement is deprecated, do not update
							        		}else{
								        		_Relationships sourceToRelatedRelationships = null;
								        		// Follows the same two-hop path as the export, so a
								        		// cell updates the very intermediate whose value the
								        		// export wrote there.
								        		if(traceTo)
								        			sourceToRelatedRelationships = yReq.getTracesTo();
								        		else
								        			sourceToRelatedRelationships = yReq.getTracesFrom();
								        		
								        		_Relationship sourceToRelatedRel = null;
								        		_Requirement sourceToRelReq = null;
								        		_Relationships relatedToDestinationRelationships = null;
								        		_Relationship relatedToDestinationRel = null;
								        		_Requirement relToDestReq = null;
								        		//Need to flag for existence of relationship
								        		boolean relationshipExistsBetweenXY = false;
									        	for(int i=1;i<=sourceToRelatedRelationships.getCount();++i){
									        		sourceToRelatedRel = sourceToRelatedRelationships.getItem(i,2);
									        		if(sourceToRelatedRel == null)
									        			continue;
									        		if(traceTo)
									        			sourceToRelReq = sourceToRelatedRel.getDestinationRequirement(2);
									        		else
									        			sourceToRelReq = sourceToRelatedRel.getSourceRequirement(2);
									        		// Unlike the export, the import does not check the
									        		// intermediate's tag against the chosen relationship
									        		// type before following it.
									        		if(sourceToRelReq == null)
									        			continue;
										    		attrDP = null;
													try {
														attrDP = sourceToRelReq.getAttrValue(deprecatedAttributeName,4);
													} catch (IOException e1) {
														//no op
													}
										    		if(attrDP != null && attrDP.getText() != null && attrDP.getText().equals("true"))
										    			continue;
									        		if(traceTo)
									        			relatedToDestinationRelationships = sourceToRelReq.getTracesTo();
									        		else
									        			relatedToDestinationRelationships = sourceToRelReq.getTracesFrom();
									        		
										        	for(int j=1;j<=relatedToDestinationRelationships.getCount();++j){
										        		relatedToDestinationRel = relatedToDestinationRelationships.getItem(j,2);
										        		if(relatedToDestinationRel == null)
										        			continue;
										        		if(traceTo)
										        			relToDestReq = relatedToDestinationRel.getDestinationRequirement(2);
										        		else
										        			relToDestReq = relatedToDestinationRel.getSourceRequirement(2);
										        		// The flag is set even when the values already
										        		// match, so an existing link never gets a duplicate
										        		// intermediate.
										        		if(relToDestReq.getKey()==xReq.getKey()){
										        			//we have a match, find and set attribute value based on given cell value
										        			relationshipExistsBetweenXY = true;
										        			//now we can replace the attribute value with the cell value in the Matrix file
										        			attr = sourceToRelReq.getAttrValue(getImportAttribute().getSelectedItem(),4);
										        			if(!cellValue.equals(attr.getText())){
											        			log("IMPORT - Found diff in Matrix file value for relationship between "+xReq.getName()+" and "+yReq.getName());
											        			log("IMPORT - Value in ReqPro is "+attr.getText()+" and Matrix file contains "+
											        					cellValue+"..Changing ReqPro");

											        			// For data type 0, every item is cleared and then at
											        			// most one item whose text equals the cell is
											        			// selected. A cell matching no item leaves none
											        			// selected.
											        			if(attr.getDataType()== 0){
											        				_ListItemValues listValues = attr.getListItemValues();
											        				for(int k=1;k<=listValues.getCount();++k){
											        					_ListItemValue value = listValues.getItem(k, 2);
											        					value.setSelected(false);
											        				}
											        				for(int k=1;k<=listValues.getCount();++k){
											        					_ListItemValue value = listValues.getItem(k, 2);
										        						if(cellValue.equals(value.getText())){
										        							value.setSelected(true);
										        							break;
										        						}
											        				}
											        				sourceToRelReq.Save();	
											        			}else if(attr.getDataType()== 10){
											        				// For data type 10, the cell is split on commas and
											        				// each part is trimmed, and every item whose text
											        				// equals a part is selected. Example: "R, A" selects
											        				// "R" and "A". Items are cleared first, so leaving a
											        				// part out unselects it.
											        				String[] multiValue = cellValue.split(",");
											        				_ListItemValues listValues = attr.getListItemValues();
											        				for(int k=1;k<=listValues.getCount();++k){
											        					_ListItemValue value = listValues.getItem(k, 2);
											        					value.setSelected(false);
											        				}
											        				for(int k=0;k<multiValue.length; ++k){
											        					for(int l=1;l<=listValues.getCount();++l){
											        						_ListItemValue listValue = listValues.getItem(l, 2);
										        							if(multiValue[k].trim().equals(listValue.getText())){
											        							listValue.setSelected(true);
										        							}
										        						}
											        				}
											        				sourceToRelReq.Save();	
										        				}else{
											        				// Any other data type stores the cell text as it is.
											        				attr.setText(cellValue);
											        				sourceToRelReq.Save();
											        			}
											        			// Only the first matching intermediate is updated.
											        			// The outer loop still runs, so a second
											        			// intermediate linking the same pair can also be
											        			// updated.
											        			break;
										        			}else{
											        			log("IMPORT - Matrix value matches value in ReqPro - do nothing for relationship "+sourceToRelReq.getName());
										        			}
										        		}
										        	}
									        	}
								        		// A new intermediate is created only where no link
								        		// was found and the cell holds text, so blank cells
								        		// never create requirements.
								        		if(!relationshipExistsBetweenXY && cellValue != null && !cellValue.isEmpty()){
								        			//Deal with situation where UI attribute selected on import actually holds value for RASCI but where relationship
								        			//does not exist for xReq and yReq and RASCI content needs to be flagged in new relationship
								        			_Requirement newRelationship = null;
							        				if(traceTo){
									        			log("IMPORT - found value - "+cellValue+" - during import where no relationship exists.  Creating new relationship "+yReq.getName()+"_"+xReq.getName());
									        			// The name joins the two names, vertical first in
									        			// this branch. The links are added so that the same
									        			// traversal finds the new requirement on the next
									        			// export or import.
									        			newRelationship = reqProProject.CreateRequirement(yReq.getName()+"_"+xReq.getName(), "relationship between "+yReq.getName()+" and "+xReq.getName(),
									        					getPrefix((String)getImportRelationshipReqType().getSelectedItem()), 4, null, null, null, 0);
									        			//Add new TracesFrom relationship to yReq
									        			newRelationship.getTracesFrom().Add(yReq.getGUID(),9, null, 0, false);
									        			//Add new TracesTo relationship to xReq
									        			newRelationship.getTracesTo().Add(xReq.getGUID(),9, null, 0, false);
							        				}else{
									        			log("IMPORT - found value - "+cellValue+" - during import where no relationship exists.  Creating new relationship "+xReq.getName()+"_"+yReq.getName());
									        			// Here the horizontal requirement comes first, and
									        			// the links run from it to the vertical one, which
									        			// matches the traces-from traversal.
									        			newRelationship = reqProProject.CreateRequirement(xReq.getName()+"_"+yReq.getName(), "relationship between "+xReq.getName()+" and "+yReq.getName(),
									        					getPrefix((String)getImportRelationshipReqType().getSelectedItem()), 4, null, null, null, 0);
									        			newRelationship.getTracesFrom().Add(xReq.getGUID(),9, null, 0, false);
									        			newRelationship.getTracesTo().Add(yReq.getGUID(),9, null, 0, false);
							        				}
						        					// A new requirement needs no clearing. Data type 0
						        					// selects the first matching item, and data type 10
						        					// selects every item named in the comma list.
						        					attr = newRelationship.getAttrValue(getImportAttribute().getSelectedItem(),4);
								        			if(attr.getDataType()== 0){
								        				_ListItemValues listValues = attr.getListItemValues();
								        				for(int k=1;k<=listValues.getCount();++k){
									        				_ListItemValue value = listValues.getItem(k, 2);
									        				if(cellValue.equals(value.getText())){
									        					value.setSelected(true);
									        					break;
									        				}
								        				}
								        			}else if(attr.getDataType() == 10){
											        	String[] multiValue = cellValue.split(",");
											        	_ListItemValues listValues = attr.getListItemValues();
											        	for(int k=0;k<multiValue.length; ++k){
											        		for(int l=1;l<=listValues.getCount();++l){
											        			_ListItemValue listValue = listValues.getItem(l, 2);
										        				if(multiValue[k].trim().equals(listValue.getText())){
											        				listValue.setSelected(true);
										        				}
										        			}
											        	}
								        			}else{
								        				attr.setText(cellValue);
								        			}
								        			// The new requirement is saved first and then the
								        			// project. Updates to existing intermediates save
								        			// only that requirement.
								        			newRelationship.Save();
								        			reqProProject.Save();
								        		}
							        		} 
						        		}
					        		}
					        	} 	
				        	}
					    }
					    // The project is closed and the process ends after one import.
					    log("IMPORT - Successfully imported Matrix - "+rasciFile.getName());
						closeReqProProject();
				        System.exit(0);	
					}catch(IOException ex){
			            try{
			            	log("IMPORT - Error - failed to login - "+ex.toString());	
			            	if(loggedin)closeReqProProject();
			            }catch(Exception ex1){}				
			            System.exit(0);
					}					
				}
			});	
		}
		return importRASCIButton;
	}

	/**
	 * This method initializes relationshipTypeCombo
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getRelationshipTypeCombo() {
		// Item events arrive for both the deselect and the select. Each call rebuilds the
		// attribute list from the current selection, so a cleared type also empties the
		// attributes.
		if (relationshipTypeCombo == null) {
			relationshipTypeCombo = new JComboBox();
			relationshipTypeCombo.setEnabled(false);
			relationshipTypeCombo.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {  
					populateRelationshipTypeAttributeCombo(getRelationshipAttributeCombo(),getRelationshipTypeCombo());
				}
			});		}
		return relationshipTypeCombo;
	}

	
	/**
	 * Shared by both tabs, which pass in their own combos. It looks up the selected relationship
	 * type by prefix and lists the label of every attribute it has. Export and import later pass
	 * the chosen label to getAttrValue as the attribute name. With no selection, it leaves the
	 * list empty.
	 */
	private void populateRelationshipTypeAttributeCombo(JComboBox attributeCombo, JComboBox relationshipTypeCombo){
		try{
			attributeCombo.removeAllItems();
			if(relationshipTypeCombo.getSelectedItem() != null){
				String reqTypePrefix = relationshipTypeCombo.getSelectedItem().toString();
				reqTypePrefix = getPrefix(reqTypePrefix);
				_ReqType relationshipReqType = reqProProject.getReqType(reqTypePrefix,4);    
				_Attrs attributes = relationshipReqType.getAttrs();
				for(int i=1;i<=attributes.getCount(); ++i){
					attributeCombo.addItem(attributes.getItem(i,3).getLabel());
				}
			}
		}catch(IOException ex){
			try{
				log("Error - failed to populate attribute dropdown in export - "+ex.toString());	
			}catch(Exception ex1){}				
		}
	}
	
	/**
	 * This method initializes relationshipAttributeCombo
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getRelationshipAttributeCombo() {
		if (relationshipAttributeCombo == null) {
			relationshipAttributeCombo = new JComboBox();
			relationshipAttributeCombo.setEnabled(false);
		}
		return relationshipAttributeCombo;
	}

	/**
	 * This method initializes xAxisReqType
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getXAxisReqType() {
		// The import tab's counterpart of the export horizontal combo. It rebuilds the import
		// relationship types from both import axes.
		if (xAxisReqType == null) {
			xAxisReqType = new JComboBox();
			xAxisReqType.setEnabled(false);
			xAxisReqType.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {  
					buildRelationshipTypeComboContent(getXAxisReqType(),getYAxisReqType(),getImportRelationshipReqType());
					// Browse for the import file, and Import of a chosen one, are enabled only
					// while this rebuild leaves a relationship type selected.
					getChooseRASCIFIleButton().setEnabled(getImportRelationshipReqType().getSelectedItem()!= null);
					getImportRASCIButton().setEnabled(getImportRelationshipReqType().getSelectedItem()!= null && rasciFile!= null);
				}
			});

		}
		return xAxisReqType;
	}

	/**
	 * This method initializes yAxisReqType
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getYAxisReqType() {
		// Mirrors the import horizontal combo, so a change on either import axis refreshes the
		// relationship types and the Browse and Import buttons.
		if (yAxisReqType == null) {
			yAxisReqType = new JComboBox();
			yAxisReqType.setEnabled(false);
			yAxisReqType.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {  
					buildRelationshipTypeComboContent(getXAxisReqType(),getYAxisReqType(),getImportRelationshipReqType());
					getChooseRASCIFIleButton().setEnabled(getImportRelationshipReqType().getSelectedItem()!= null);
					getImportRASCIButton().setEnabled(getImportRelationshipReqType().getSelectedItem()!= null && rasciFile!= null);
				}
			});
		}
		return yAxisReqType;
	}

	/**
	 * This method initializes importRelationshipReqType
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getImportRelationshipReqType() {
		// Changing the import relationship type rebuilds the import attribute list, just as the
		// export relationship type does on its tab.
		if (importRelationshipReqType == null) {
			importRelationshipReqType = new JComboBox();
			importRelationshipReqType.setEnabled(false);
		importRelationshipReqType.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {  
				populateRelationshipTypeAttributeCombo(getImportAttribute(),getImportRelationshipReqType());
			}
		});
		}
		return importRelationshipReqType;
	}

	/**
	 * This method initializes importAttribute
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getImportAttribute() {
		if (importAttribute == null) {
			importAttribute = new JComboBox();
			importAttribute.setEnabled(false);
		}
		return importAttribute;
	}

	/**
	 * This method initializes importCancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getImportCancelButton() {
		// Closes the project only if Login succeeded, then exits without importing.
		if (importCancelButton == null) {
			importCancelButton = new JButton();
			importCancelButton.setText("Cancel");
		}
			importCancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {  
					try{
						if(loggedin)closeReqProProject();
					}catch(Exception ex1){}
					System.exit(0);
				}
			});
		return importCancelButton;
	}

	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		// Must be set before the window is built, because the Browse getter reads it when it first
		// creates the button.
		if(args.length > 0)
			projectPath = args[0];
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try{
					// Created on the event thread. If it fails, the window still opens. The log
					// call writes nothing, because logging is not on until Login reads the
					// properties.
					reqProApp = new Application();
				}catch(IOException e){
					try{
						log(e.toString());
						if(loggedin)closeReqProProject();
					}catch(Exception ex1){}				
				}
				MRMv2_ReqPro application = new MRMv2_ReqPro();
				application.getJFrame().setVisible(true);
			}
		});
	}

	/**
	 * This method initializes jFrame	
	 * 	
	 * @return javax.swing.JFrame	
	 */
	private JFrame getJFrame() {
		// Window listeners run before the exit-on-close action, so the project is closed before
		// the process ends.
		if (jFrame == null) {
			jFrame = new JFrame();
			jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			jFrame.setJMenuBar(getJJMenuBar());
			jFrame.setSize(662, 408);
			jFrame.setContentPane(getOverallPanel());
			jFrame.setTitle("MRMv2");
			jFrame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					try{
						if(loggedin)closeReqProProject();
					}catch (Exception ex){}
				}
			});
		}
		return jFrame;
	}

	/**
	 * This method initializes jJMenuBar	
	 * 	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getJJMenuBar() {
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getFileMenu());
			jJMenuBar.add(getHelpMenu());
		}
		return jJMenuBar;
	}

	/**
	 * This method initializes fileMenu	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getFileMenu() {
		if (fileMenu == null) {
			fileMenu = new JMenu();
			fileMenu.setText("File");
			fileMenu.add(getExitMenuItem());
		}
		return fileMenu;
	}

	/**
	 * This method initializes helpMenu	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getHelpMenu() {
		if (helpMenu == null) {
			helpMenu = new JMenu();
			helpMenu.setText("Help");
			helpMenu.add(getAboutMenuItem());
		}
		return helpMenu;
	}

	/**
	 * This method initializes exitMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getExitMenuItem() {
		// Closes the project if one is open and ends the process, the same way both Cancel buttons
		// do.
		if (exitMenuItem == null) {
			exitMenuItem = new JMenuItem();
			exitMenuItem.setText("Exit");
			exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try{
						if(loggedin)closeReqProProject();
					}catch (Exception ex){}
					System.exit(0);
				}
			});
		}
		return exitMenuItem;
	}

	/**
	 * This method initializes aboutMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getAboutMenuItem() {
		// Places the dialog 20 pixels right of and below the frame's top-left corner.
		if (aboutMenuItem == null) {
			aboutMenuItem = new JMenuItem();
			aboutMenuItem.setText("About");
			aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JDialog aboutDialog = getAboutDialog();
					aboutDialog.pack();
					Point loc = getJFrame().getLocation();
					loc.translate(20, 20);
					aboutDialog.setLocation(loc);
					aboutDialog.setVisible(true);
				}
			});
		}
		return aboutMenuItem;
	}

	/**
	 * This method initializes aboutDialog	
	 * 	
	 * @return javax.swing.JDialog
	 */
	private JDialog getAboutDialog() {
		if (aboutDialog == null) {
			// Modal and owned by the frame, so setVisible blocks until the dialog is closed.
			aboutDialog = new JDialog(getJFrame(), true);
			aboutDialog.setTitle("About");
			aboutDialog.setContentPane(getAboutContentPane());
		}
		return aboutDialog;
	}

	/**
	 * This method initializes aboutContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getAboutContentPane() {
		if (aboutContentPane == null) {
			aboutContentPane = new JPanel();
			aboutContentPane.setLayout(new BorderLayout());
			aboutContentPane.add(getAboutVersionLabel(), BorderLayout.CENTER);
		}
		return aboutContentPane;
	}

	/**
	 * This method initializes aboutVersionLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getAboutVersionLabel() {
		if (aboutVersionLabel == null) {
			aboutVersionLabel = new JLabel();
			aboutVersionLabel.setText("Version 1.0");
			aboutVersionLabel.setHorizontalAlignment(JLabel.CENTER);
		}
		return aboutVersionLabel;
	}


	/**
	 * This is a filter for the RequisitePro rqs file
	 */
	private class RQSFileFilter extends FileFilter{
		/**
		 * Directories are always accepted so the user can navigate. The extension is the text
		 * after the last dot, lowercased: "Proj.RQS" passes, while ".rqs" (dot first) and "proj."
		 * do not.
		 */
		public boolean accept(File f) {
	        if (f.isDirectory()) {
	            return true;
	        }
	        String ext = null;
	        String s = f.getName();
	        int i = s.lastIndexOf('.');
	        if (i > 0 &&  i < s.length() - 1) {
	            ext = s.substring(i+1).toLowerCase();
	        }
	        if (ext != null) {
	            if (ext.equals("rqs")) {
	                return true;
	            } else {
	                return false;
	            }
	        }
	        return false;
		}
		public String getDescription() {
			return "RequisitePro Project Files (*.rqs)";
		}
	}
	
	/**
	 * This is a filter for the excel .xls Matrix file
	 */
	private class RASCIFileFilter extends FileFilter{
		/**
		 * The same rule for .xls: "Matrix.XLS" passes, while ".xls" and "matrix." do not.
		 */
		public boolean accept(File f) {
	        if (f.isDirectory()) {
	            return true;
	        }
	        String ext = null;
	        String s = f.getName();
	        int i = s.lastIndexOf('.');
	        if (i > 0 &&  i < s.length() - 1) {
	            ext = s.substring(i+1).toLowerCase();
	        }
	        if (ext != null) {
	            if (ext.equals("xls")) {
	                return true;
	            } else {
	                return false;
	            }
	        }
	        return false;
		}
		public String getDescription() {
			return "Excel(*.xls)";
		}
	}
	
	
	/**
	 * Static, so main and the static close path can call it. A write failure throws to the caller,
	 * and every caller swallows it.
	 */
	private static void log(String str) throws IOException{
		if(log){
			dos.writeChars(str+"\n");
		}
	}
	
	/**
	 * Returns the text before the first " - ", so "AA - Name" gives "AA" and "AA - B - C" also
	 * gives "AA". Null and empty text come back unchanged. All non-empty texts passed here are
	 * combo items built as prefix, separator and name.
	 */
	private String getPrefix(String str){
		if(str != null &&  str.length() > 0){
			return str.substring(0,str.indexOf(" - "));
		}else{
			return str;
		}
	}
	
}
