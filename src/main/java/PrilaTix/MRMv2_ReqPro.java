/*
 * Swing tool that opens a ReqPro project through the RPX API and moves relationship data between
 * that project and spreadsheets or text. main stores an optional project path and creates the
 * shared Application, and the frame is then built lazily through the get* methods. Login loads the
 * properties file next to the project, opens the project, and fills the component combos with
 * two-letter requirement types. Picking two components fills a relationship-type combo, which in
 * turn fills an attribute combo. Each tab's action (matrix export to .xls, matrix import from
 * .xls, or meta model export to .txt) ends by closing the project and exiting the JVM, using the
 * static project, application, loggedin and log state.
 */
package PrilaTix;

import com.rational.reqpro.rpx.Application;
import com.rational.reqpro.rpx._Attr;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;

/*
 * 
 * ReqPro UI class
 */

public class MRMv2_ReqPro {

	private JFrame jFrame = null;  //  @jve:decl-index=0:visual-constraint="12,13"
	private JMenuBar jJMenuBar = null;
	private JMenu fileMenu = null;
	private JMenu helpMenu = null;
	private JMenuItem exitMenuItem = null;
	private JMenuItem aboutMenuItem = null;
	private JDialog aboutDialog = null;  //  @jve:decl-index=0:visual-constraint="264,23"
	private JPanel aboutContentPane = null;
	private JLabel aboutVersionLabel = null;
	private JPanel overallPanel = null;
	/**
	 * Static so main can create it before any instance exists; closeReqProProject releases it and
	 * sets it back to null.
	 */
	private static Application reqProApp = null;  //  @jve:decl-index=0:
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
	/**
	 * Filled from the credential fields when Login is pressed, just before the project is opened.
	 */
	private String username = null;
	private String password = null;
	private FileOutputStream fos = null;
	/**
	 * Log stream, opened at most once by loadProperties while the log property is on. It is static
	 * because the static log and closeLog helpers write through it.
	 */
	private static PrintStream dos = null;
	private File file = null;
	/**
	 * Fixed when the instance is built, so the log file, the matrix workbook and the meta model
	 * file of one run all carry the same millisecond suffix.
	 */
	private Date date = new Date();
	/**
	 * True only when the properties file sets log to exactly "on"; log() writes nothing while it
	 * is false.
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
	 * Set by a successful login. The combo builders and the export and import handlers all read
	 * the open project through this field.
	 */
	private static _Project reqProProject = null;  //  @jve:decl-index=0:
	private JFileChooser rasciDestinationChooser = null;  //  @jve:decl-index=0:
	private JFileChooser reqProProjectFileChooser = null;  //  @jve:decl-index=0:
	private JFileChooser rasciFileChooser = null;  //  @jve:decl-index=0:
	private JFileChooser metaModelDestinationChooser = null;  //  @jve:decl-index=0:
	/**
	 * Set after the project opens. Exit paths check it before calling closeReqProProject, so a
	 * project that was never opened is not closed.
	 */
	private static boolean loggedin = false;
	private JButton reqProProjectFileChooserButton = null;
	/**
	 * Chosen through the Browse dialog; used for properties lookup and login only when projectPath
	 * is null.
	 */
	private File rqsFile = null;  //  @jve:decl-index=0:
	private JTextField reqProProjectDisplayField = null;
	private JTextField importRASCITextField = null;
	private JButton chooseRASCIFIleButton = null;
	private JLabel selectRASCILabel = null;
	private JButton importRASCIButton = null;
	/**
	 * The spreadsheet picked on the import tab. The import button is enabled by the axis combos
	 * only once this is non-null.
	 */
	private File rasciFile = null;  //  @jve:decl-index=0:
	/**
	 * First command-line argument, if given. When set, it takes precedence over rqsFile
	 * everywhere: Browse is disabled and Login is enabled as soon as the chooser button is built.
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
	 * Label of the requirement attribute read from the deprecateAttrName property. Export and
	 * import skip requirements whose value for it has the text exactly "true".
	 */
	private String deprecatedAttributeName = null;
	private JButton importCancelButton = null;
	private JPanel exportMetaModelPanel = null;
	private JButton exportMetaModelButton = null;
	private JButton metaCancelButton = null;
	

	/**
	 * Loads MRMReqPro.properties from the project directory and opens the log file if logging is on.
	 * 
	 * @throws IOException
	 */
	private void loadProperties() throws IOException{
	
		// The properties directory is the project file's directory, with its trailing separator
		// kept. Example: a path of dir\proj.rqs gives dir\. One of projectPath or rqsFile must be
		// set; the login button is enabled only after one of them is.
		Properties reqProProperties = new Properties();
		String path = null;
		if (projectPath != null)
			path = projectPath.substring(0, projectPath.lastIndexOf(File.separator) +1);
		else
			path = rqsFile.getPath().substring(0, rqsFile.getPath().indexOf(rqsFile.getName()));
		
		// The properties file has to exist in that directory. If it is missing, a
		// FileNotFoundException reaches the login handler's catch before the project is opened, so
		// the user stays logged out.
		FileInputStream propertiesStream = new FileInputStream(path + "MRMReqPro.properties");
		reqProProperties.load(propertiesStream);
		propertiesStream.close();
		
		deprecatedAttributeName = reqProProperties.getProperty("deprecateAttrName");
		String logVal = reqProProperties.getProperty("log");
		// A missing log key, or any value other than lowercase "on", leaves logging off for the
		// run.
		log = logVal != null && logVal.equals("on");
		
		// The dos null check keeps a repeated login attempt from opening a second log file. The
		// file name is the project directory plus MRMv2_ReqProExtension, the run timestamp and
		// .log, and it starts with the date line.
		if(log && dos == null){
			file = new File(path + "MRMv2_ReqProExtension" + date.getTime() + ".log" );
			fos = new FileOutputStream(file);	
			dos = new PrintStream(fos);
			dos.println(date.toString());
		}
		
	}
	
	
	/**
	 * This method initializes overallPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOverallPanel() {
		// Stacks the main window vertically: project chooser on top, credentials in row 2, Login
		// in row 3, a blank spacer label in row 4 and the three tabs in row 5.
		if (overallPanel == null) {
			
			
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 3;
			
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 4;
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;

			newLine = new JLabel();
			newLine.setText("      ");

						
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 5;
			
			overallPanel = new JPanel();
			overallPanel.setLayout(new GridBagLayout());
			// Added with default GridBagConstraints. As the first component it lands at the
			// top-left cell, above the explicitly placed rows 2 to 5.
			overallPanel.add(getRqsFileChooserPanel());
			overallPanel.add(getUserNameAndPwdPanel(), gridBagConstraints5);
			overallPanel.add(getLoginButton(), gridBagConstraints6);
			overallPanel.add(newLine,gridBagConstraints4);
			overallPanel.add(getJTabbedPane(), gridBagConstraints1);
		}
		return overallPanel;
	}

	
	
	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		// Building the tabs calls every panel getter, which creates all combos and action buttons
		// in their disabled state before login.
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.addTab( "Export Matrix" , null, getRasciBuilderPanel(), null);
			jTabbedPane.addTab( "Import Matrix" , null, getImportRASCIPanel(), null);
			jTabbedPane.addTab( "Export Meta Model" , null, getExportMetaModelPanel(), null);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes importRASCIPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getImportRASCIPanel() {
		// Import tab grid: labels in column 0, rows 0 to 4. The x-type, y-type, relationship-type
		// and attribute combos sit in column 1, rows 0 to 3. The file field and Browse sit in row
		// 4, and Import and Cancel in row 5, columns 1 and 2.
		if (importRASCIPanel == null) {
			
			
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 2;
			gridBagConstraints28.gridy = 5;
			
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.gridy = 3;
			
			relationshipFeildImportLabel = new JLabel();
			relationshipFeildImportLabel.setText("Relationship Attribute Value");
			
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.gridy = 2;
			
			relationshipTypeImportLabel = new JLabel();
			relationshipTypeImportLabel.setText("Relationship Type");
			
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 1;
			
			yAxisImportLabel = new JLabel();
			yAxisImportLabel.setText("Business Component (from)");
			
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 0;
			
			xAxisImportLabel = new JLabel();
			// The x component is shown as "(to)" and the y component as "(from)", matching the
			// horizontal header and vertical name column of the matrix.
			xAxisImportLabel.setText("Business Component    (to)");
			
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints23.gridy = 3;
			gridBagConstraints23.weightx = 1.0;
			gridBagConstraints23.gridx = 1;
			
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.gridx = 1;
			
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints20.gridy = 1;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.gridx = 1;
			
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.gridy = 4;
			
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints18.gridy = 4;
			gridBagConstraints18.weightx = 1.0;
			gridBagConstraints18.gridx = 1;
			
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 4;
			
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.gridx = 1;
	
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 1;
			gridBagConstraints30.gridy = 5;
			
			selectRASCILabel = new JLabel();
			selectRASCILabel.setText("File to import  ");
			importRASCIPanel = new JPanel();
			importRASCIPanel.setLayout(new GridBagLayout());
			importRASCIPanel.add(selectRASCILabel,gridBagConstraints16);
			importRASCIPanel.add(getImportRASCITextField(),gridBagConstraints18);
			importRASCIPanel.add(getChooseRASCIFIleButton(),gridBagConstraints17 );
			importRASCIPanel.add(getImportRASCIButton(),gridBagConstraints30);
			importRASCIPanel.add(getXAxisReqType(),gridBagConstraints15);
			importRASCIPanel.add(getYAxisReqType(),gridBagConstraints20);
			importRASCIPanel.add(getImportRelationshipReqType(),gridBagConstraints22);
			importRASCIPanel.add(getImportAttribute(),gridBagConstraints23);
			importRASCIPanel.add(xAxisImportLabel, gridBagConstraints24);
			importRASCIPanel.add(yAxisImportLabel, gridBagConstraints25);
			importRASCIPanel.add(relationshipTypeImportLabel, gridBagConstraints26);
			importRASCIPanel.add(relationshipFeildImportLabel, gridBagConstraints27);
			importRASCIPanel.add(getImportCancelButton(),gridBagConstraints28);
		}
		return importRASCIPanel;
	}

	/**
	 * This method initializes buildRASCIPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRasciBuilderPanel() {
		// Export tab grid: the x and y component combos in rows 0 and 1, relationship type and
		// attribute combos in rows 2 and 3, a spacer in row 4, and Build Matrix and Cancel in row
		// 5.
		if (buildRASCIPanel == null) {
			
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 4;
			
			spacer = new JLabel();
			spacer.setText("     ");
			
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 3;
			
			relationshipAttributeValueLabel = new JLabel();
			relationshipAttributeValueLabel.setText("Relationship Attribute Value");
	
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 2;
			
			relationshipTypeLabel = new JLabel();
			relationshipTypeLabel.setText("Relationship Type");
			
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.gridx = 1;
			
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.gridx = 1;
			
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
						
			yAxisReqLable = new JLabel();
			yAxisReqLable.setText("Business Component (from)");
			
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			
			xAxisReqLabel = new JLabel();
			xAxisReqLabel.setText("Business Component    (to)");
			
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 5;
			
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 5;
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridx = 1;
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.gridx = 1;
		
			
			buildRASCIPanel = new JPanel();
			buildRASCIPanel.setLayout(new GridBagLayout());
			buildRASCIPanel.add(getXAxisReqCombo(), gridBagConstraints2);
			buildRASCIPanel.add(getYAxisReqCombo(), gridBagConstraints3);
			buildRASCIPanel.add(getBuildRASCIButton(), gridBagConstraints6);
			buildRASCIPanel.add(getExportCancelButton(), gridBagConstraints7);
			buildRASCIPanel.add(xAxisReqLabel, gridBagConstraints8);
			buildRASCIPanel.add(yAxisReqLable, gridBagConstraints9);
			buildRASCIPanel.add(getRelationshipTypeCombo(), gridBagConstraints10);
			buildRASCIPanel.add(getRelationshipAttributeCombo(), gridBagConstraints11);
			buildRASCIPanel.add(relationshipTypeLabel, gridBagConstraints12);
			buildRASCIPanel.add(relationshipAttributeValueLabel, gridBagConstraints13);
			buildRASCIPanel.add(spacer,gridBagConstraints14);
			
		}
		return buildRASCIPanel;
	}

	/**
	 * This method initializes xAxisReqCombo	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	@SuppressWarnings("unchecked")
	private JComboBox getXAxisReqCombo() {
		if (xAxisReqCombo == null) {
			xAxisReqCombo = new JComboBox();
			xAxisReqCombo.setEnabled(false);
			// Runs whenever the x selection changes, including when the login handler adds the
			// first item. It rebuilds the relationship types for the current pair, and Build
			// Matrix stays disabled while that list has no selected entry.
			xAxisReqCombo.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				  	
					buildRelationshipTypeComboContent(getXAxisReqCombo(), getYAxisReqCombo(), getRelationshipTypeCombo());
					getBuildRASCIButton().setEnabled(getRelationshipTypeCombo().getSelectedItem() != null);
						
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
	@SuppressWarnings("unchecked")
	private JComboBox getYAxisReqCombo() {
		if (yAxisReqCombo == null) {
			yAxisReqCombo = new JComboBox();
			yAxisReqCombo.setEnabled(false);
			// Same handling as the x combo, so changing either axis recomputes the relationship
			// types that connect the two components.
			yAxisReqCombo.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				  	
					buildRelationshipTypeComboContent(getXAxisReqCombo(), getYAxisReqCombo(), getRelationshipTypeCombo());
					getBuildRASCIButton().setEnabled(getRelationshipTypeCombo().getSelectedItem() != null);
						
				}
			});
		}
		return yAxisReqCombo;
	}

	/**
	 * Fills relationshipCombo with the requirement types that relate the two selected components.
	 * Both selections are cut to their two-letter prefix, and a type qualifies when the first four
	 * characters of its prefix equal x+y or y+x, ignoring case. For example, x "BC - ..." and y
	 * "PR - ..." match types with prefixes starting BCPR or PRBC. The export and import tabs share
	 * this method with their own combos.
	 */
	@SuppressWarnings("unchecked")
	private void buildRelationshipTypeComboContent(JComboBox xCombo, JComboBox yCombo, JComboBox relationshipCombo){
		
		try{
		    
			// Cleared first so types from the previous pair do not remain. The resulting selection
			// change also lets the item listener on the target combo clear or refill its attribute
			// list.
			relationshipCombo.removeAllItems();
		
			String xReqType = (String)xCombo.getSelectedItem();
		
			xReqType = getPrefix(xReqType);
			
			String yReqType = (String)yCombo.getSelectedItem();
			yReqType = getPrefix(yReqType);			
			
			// getPrefix passes a null selection through, so an empty axis combo (for example while
			// login is adding the first x item and y is still empty) leaves the list empty and
			// returns here.
			if (xReqType == null || yReqType == null || xReqType.length() < 2 ||  yReqType.length()< 2)
				return;
				
			
			xReqType = xReqType.substring(0, 2);
			yReqType = yReqType.substring(0, 2);
			
			_ReqTypes reqTypes = reqProProject.getReqTypes();
					
			for (int i = 1; i<= reqTypes.getCount(); i++){
				
				_ReqType reqType = reqTypes.getItem(i,3);
			
				String relationShipType = reqType.getReqPrefix();
		
				// relationship types are prefixed with the two component prefixes
				if (relationShipType.length() >= 4){
		       		
					// Only the first four characters are compared, so a longer prefix such as
					// BCPRX still matches the BC and PR pair.
					relationShipType = relationShipType.substring(0,4);
					
					if (relationShipType.equalsIgnoreCase(xReqType + yReqType)  || relationShipType.equalsIgnoreCase(yReqType + xReqType)){
						// Stored in the same "PREFIX - Name" form as the component combos, so
						// getPrefix can recover the prefix when the export or import reads the
						// selection.
						relationshipCombo.addItem(reqType.getReqPrefix() + " - " + reqType.getName());
					}
					
				}
				
			}
			
		}catch(IOException ex){
			
			// A failed lookup logs the error and closes the project when logged in. After that the
			// session can no longer query ReqPro.
			try{
			log("Error - failed to populate relationship type dropdown - " + ex.toString());
			
			if (loggedin)
				closeReqProProject();
			
			}catch(Exception e){}
		} 
		
	}
	
	/**
	 * This method initializes buildRASCIButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBuildRASCIButton() {
		// Enabled by the axis combo listeners only while a relationship type is selected. The
		// directory chooser is created here once and reused for every click.
		if (buildRASCIButton == null) {
			buildRASCIButton = new JButton();
			buildRASCIButton.setText("Build Matrix");
			buildRASCIButton.setEnabled(false);
			rasciDestinationChooser = new JFileChooser();
			rasciDestinationChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			rasciDestinationChooser.setDialogTitle("Select directory location for Matrix spreadsheet");
			buildRASCIButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){

					_Relationships sourceToRelatedRelationships = null;  //  @jve:decl-index=0:
					_Relationship sourceToRelatedRel = null;  //  @jve:decl-index=0:
					_Relationships relatedToDestinationRelationships = null;  //  @jve:decl-index=0:
					_Relationship relatedToDestinationRel = null;  //  @jve:decl-index=0:
					
						try{
							int returnVal = rasciDestinationChooser.showSaveDialog(null);
							
							// Cancelling the dialog does nothing and leaves the window open.
							// Approving runs the whole export and then exits the JVM.
							if (returnVal == JFileChooser.APPROVE_OPTION){
								
								log("EXPORT - Creating Matrix export");
								File file = rasciDestinationChooser.getSelectedFile();
								
								HSSFWorkbook wb = new HSSFWorkbook();
								// The workbook is written into the chosen directory with the platform
								// separator, named MRMv2_Matrix_ plus the instance timestamp plus
								// .xls.
								FileOutputStream fileOut = new FileOutputStream(file.getPath() + File.separator + "MRMv2_Matrix_" + date.getTime() +  ".xls");
								HSSFSheet sheet = wb.createSheet("MRMv2 Sheet");
								sheet.autoSizeColumn(0);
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
							    
							    HSSFCellStyle cellStyle = wb.createCellStyle();				    
							    cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THICK);
							    cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THICK);
							    cellStyle.setBorderRight(HSSFCellStyle.BORDER_THICK);
							    cellStyle.setBorderTop(HSSFCellStyle.BORDER_THICK);
							    
							    
								HSSFRow excelRow = null;
								HSSFCell cell = null;
								
								// Loads every requirement of the selected x and y component types.
								// These two collections define the column and row order of the
								// matrix.
								_Requirements xReqs = reqProProject.GetRequirements( getPrefix((String)getXAxisReqCombo().getSelectedItem()),2,2,0,1000,2);
								_Requirements yReqs = reqProProject.GetRequirements( getPrefix((String)getYAxisReqCombo().getSelectedItem()),2,2,0,1000,2);
								
								String relationshipType = getPrefix((String)getRelationshipTypeCombo().getSelectedItem());
								
								// GUIDs are collected first and removed after the loop, so removal
								// does not shift the indexes the loop is still walking.
								HashSet<String> set = new HashSet<String>();
								
								// drop deprecated requirements from both axes
								for (int i = 1; i<=xReqs.getCount(); i++){
									_Requirement req = xReqs.getItem(i,3);
									_AttrValue attr = null;
									
									try{
										attr = req.getAttrValue(deprecatedAttributeName , 4);
									}catch(IOException ioe){
										// If reading the deprecation attribute throws, the scan
										// stops at that requirement, so it and any later ones stay
										// on the axis.
										break;
									}
									
									if (attr != null && attr.getText() != null && attr.getText().equals("true")){
										set.add(req.getGUID());
									}
								}
								
								for (String guid : set) {
		
									xReqs.Remove(guid,9);
		
								}
								
								// A fresh set for the y axis, so x GUIDs are not removed from the
								// y collection a second time.
								set = new HashSet<String>();

								for (int i = 1; i<=yReqs.getCount(); i++){
									_Requirement req = yReqs.getItem(i,3);
									_AttrValue attr = null;
									
									try{
										attr = req.getAttrValue(deprecatedAttributeName , 4);
									}catch(IOException ioe){
										break;
									}
									
									if (attr != null && attr.getText() != null && attr.getText().equals("true")){
										set.add(req.getGUID());
									}
								}
								
								for (String guid : set) {
									
									yReqs.Remove(guid,9);
		
								}
								
								_Requirement xReq = null;
								_Requirement yReq = null;
								
								// Sheet layout that the import handler reads back: row 0 holds the
								// title, row 1 is blank, row 2 holds the x names from column 1,
								// and each later row has a y name in column 0 followed by values.
								// With 3 x and 2 y requirements, the names fill B3:D3 and A4:A5,
								// and values go in B4:D5.
								excelRow = sheet.createRow(0);
									    				    
								cell = excelRow.createCell(0);
								HSSFCellStyle titleStyle = wb.createCellStyle();
								HSSFFont font = wb.createFont();
								 font.setColor(HSSFColor.DARK_RED.index);
								 font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
								 font.setFontHeight((short)240);
								 titleStyle.setFont(font);
						
								 cell.setCellStyle(titleStyle);					 
								// The title combines the chosen attribute label with the y and x
								// combo texts, which both keep their "PREFIX - Name" form.
								cell.setCellValue(getRelationshipAttributeCombo().getSelectedItem() + " matrix for " + getYAxisReqCombo().getSelectedItem() + " (vertical), " + getXAxisReqCombo().getSelectedItem() + " (horizontal)");
								
								sheet.createRow(1);
								
								excelRow = sheet.createRow(2);			
			
								for (int x = 1; x <= xReqs.getCount(); x=x+1){
									
									 xReq = xReqs.getItem(x,3);
									 cell = excelRow.createCell(x);
									 cell.setCellValue(xReq.getName());
									 cell.setCellStyle(axisStyle);
									 								
									log("EXPORT - Exporting xComponent to Matrix " + xReq.getName());
									
								}
								
								
								_Requirement sourceToRelReq = null;
								_Requirement relToDestReq = null;
								_AttrValue rasciValue = null;
								boolean traceTo = false;
								
								// Chooses the direction for walking the trace links. If the y
								// prefix equals the first two characters of the relationship
								// prefix (y "BC" with relationship "BCPR"), the path goes y,
								// traces-to, relationship requirement, traces-to, x. Otherwise
								// both hops use traces-from. The import handler applies the same
								// rule.
								if (getPrefix(getYAxisReqCombo().getSelectedItem().toString()).equalsIgnoreCase(getPrefix(getRelationshipTypeCombo().getSelectedItem().toString()).substring(0,2))){
									traceTo = true;
									
								}
								
								
								for (int row=1; row<=yReqs.getCount(); row=row+1) {						
									  yReq = yReqs.getItem(row,3);
									  // Offset by 2 so the first y requirement lands on sheet row
									  // 3, directly under the x header row.
									  excelRow = sheet.createRow(row+2);
									  log("EXPORT - Exporting yComponent to Matrix " + yReq.getName());
									  cell = excelRow.createCell(0);	
									  cell.setCellValue(yReq.getName());
									  cell.setCellStyle(axisStyle);
									  		  
									  
									  	for (int column = 1; column <= xReqs.getCount(); column=column+1){
											  
									  		 cell = excelRow.createCell(column);							 
									  		 cell.setCellStyle(cellStyle);
											 
											 xReq = xReqs.getItem(column,3);
											 // The y requirement's links are fetched again for
											 // every column, and each cell searches them for a
											 // path to that column's x requirement.
											 if (traceTo)
												 sourceToRelatedRelationships = yReq.getTracesTo();
											 else
												 sourceToRelatedRelationships = yReq.getTracesFrom();
											 
											 for (int i = 1; i <=sourceToRelatedRelationships.getCount(); i++){
												
												 sourceToRelatedRel = sourceToRelatedRelationships.getItem(i, 2);
												
												 if (sourceToRelatedRel == null)
													 continue;
												 
												 // The first hop reaches the intermediate
												 // relationship requirement from the other end of y's
												 // link.
												 if (traceTo)
													 sourceToRelReq = sourceToRelatedRel.getDestinationRequirement(2); 	
												 else
													 sourceToRelReq = sourceToRelatedRel.getSourceRequirement(2);
												 
												 _AttrValue attr = null;
									
												 try{
												 attr = sourceToRelReq.getAttrValue(deprecatedAttributeName , 4);
												 }catch(IOException e1){
												
												 }
												
												 // Deprecated intermediate requirements are passed
												 // over, so their values never reach the sheet.
												 if ((attr != null && attr.getText() != null && attr.getText().equals("true"))){
													 continue;
												 }
												 
											
												 // Only intermediates whose getTag(3) value equals
												 // the selected relationship prefix are followed.
												 // Links to other requirement types are ignored.
												 if (sourceToRelReq != null && sourceToRelReq.getTag(3).equals(relationshipType)){

													 if (traceTo)
														 relatedToDestinationRelationships = sourceToRelReq.getTracesTo();
													 else
														 relatedToDestinationRelationships = sourceToRelReq.getTracesFrom();
													 	
													 	for (int j = 1; j <=relatedToDestinationRelationships.getCount(); j++){
														
													 		relatedToDestinationRel = relatedToDestinationRelationships.getItem(j, 2);
													 														 		
													 		if (relatedToDestinationRel == null)
													 			continue;
													 		
													 		if (traceTo)
													 			relToDestReq = relatedToDestinationRel.getDestinationRequirement(2); 	
													 		else
													 			relToDestReq = relatedToDestinationRel.getSourceRequirement(2);
													 		
													 		 // A path counts when the second hop ends at this
													 		 // column's x requirement, compared by key. The value
													 		 // written is the chosen attribute of the
													 		 // intermediate requirement, not of x or y. The first
													 		 // match fills the cell; a cell with no path keeps
													 		 // only its border style.
													 		 if (relToDestReq.getKey() == xReq.getKey()){
													 	 	
													 			rasciValue = sourceToRelReq.getAttrValue(getRelationshipAttributeCombo().getSelectedItem(), 4);
													 	 			
																	if (rasciValue != null){
																	 	cell.setCellValue(rasciValue.getText());
																	 	log("EXPORT - writing value to Matrix " + rasciValue.getText() +  " for relationship between " + xReq.getName() + " and " + yReq.getName());
																	 	break;
																	}														 											 		 
													 		 }															
													 	}
												 	}							 
											 }
										}
								}
								// Sizes column 0 (the y names) through the last x column after all
								// text is in place, so widths fit the longest entry.
								for (int column = 0; column <= xReqs.getCount(); column=column+1){
									sheet.autoSizeColumn(column);
								}
									
								wb.write(fileOut);							
								fileOut.close();
								log("EXPORT - Matrix export complete");
								
								// Export is one-shot: the project is closed and the JVM exits once
								// the workbook is written.
								if (loggedin)
									closeReqProProject();
								
								System.exit(0);
							}
															    
						}
						catch(IOException ex){
							// Any IOException during export closes the project if it is open, logs
							// the error and exits. A workbook not yet written is left unfinished.
							try{
								if (loggedin)
									closeReqProProject();								
								log( ex.toString() );	
								
							}catch(Exception e1){}
							
							System.exit(0);
						}	
				}
			});
		}
		return buildRASCIButton;
	}

	/**
	 * Closes the open project and releases the shared Application, leaving reqProApp null. Callers
	 * check loggedin first because reqProProject is only set by login.
	 */
	private static void closeReqProProject() throws IOException{
		
		reqProProject.CloseProject();
	
		reqProApp.release(); 
		reqProApp = null;
		
		
	}
	
	
	/**
	 * This method initializes exportCancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getExportCancelButton() {
		if (exportCancelButton == null) {
			exportCancelButton = new JButton();
			exportCancelButton.setText("Cancel");
		}
		// Cancel on the export tab closes the project when logged in and then ends the JVM. Close
		// errors are swallowed so the exit still happens.
		exportCancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			
				try{
				if (loggedin)
					closeReqProProject();
				}catch(Exception e1){}
				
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
		// One row: the label at the default cell, the read-only project name in column 1 and
		// Browse in column 3.
		if (rqsFileChooserPanel == null) {
			
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.gridy = 0;
	
			rqsFileChooserPanel = new JPanel();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 0;
			
			reqProProjectLabel = new JLabel();
			reqProProjectLabel.setText("RequisitePro Project:     ");
			rqsFileChooserPanel.setLayout(new GridBagLayout());
			rqsFileChooserPanel.add(reqProProjectLabel);
			rqsFileChooserPanel.add(getReqProProjectDisplayField(),gridBagConstraints12);
			rqsFileChooserPanel.add(getReqProProjectFileChooserButton(),gridBagConstraints13);
		}
		return rqsFileChooserPanel;
	}

	/**
	 * This method initializes userNameAndPwdPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getUserNameAndPwdPanel() {
		// Two-by-two grid: the username label at the default cell and its field at column 1, then
		// the password label and field in row 1.
		if (userNameAndPwdPanel == null) {
			
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.gridx = 1;
			
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 0;
			
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
				
			userNameLabel = new JLabel();
			userNameLabel.setText("Username");

			passwordLabel = new JLabel();
			passwordLabel.setText("Password");
		
			userNameAndPwdPanel = new JPanel();
			userNameAndPwdPanel.setLayout(new GridBagLayout());
			userNameAndPwdPanel.add(userNameLabel);
			userNameAndPwdPanel.add(getUserNameField(),gridBagConstraints10);
			userNameAndPwdPanel.add(passwordLabel,gridBagConstraints9);
			userNameAndPwdPanel.add(getPasswordField(),gridBagConstraints11);
			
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
		// Disabled until a project path comes from the command line or from Browse. The click
		// handler loads the properties first, so the log flag and the deprecation attribute name
		// are set before the project opens and before anything is logged.
		if (loginButton == null) {
			loginButton = new JButton();
			loginButton.setText("Login");
			loginButton.setEnabled(false);
			loginButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){

					try{
						
						loadProperties();
						
						username = getUserNameField().getText();
							// The password is read from the field's char array into a String,
							// which is passed to OpenProject.
							password = new String (getPasswordField().getPassword());
							
							// The command-line path takes precedence. rqsFile is used only when no
							// argument was given.
							String reqProPath = projectPath;					
							if (reqProPath == null)
								reqProPath = rqsFile.getPath();	
														
							reqProProject = reqProApp.OpenProject(reqProPath , 
																	 1, 
																	 username , 
																	 password , 
																	 0 , 
																	 2);
																	 			
							// Reached only if OpenProject returned without throwing. A failed open
							// jumps to the catch with every control still disabled.
							log("username: " + username + " logged in successfully");
							getXAxisReqCombo().setEnabled(true);
							getYAxisReqCombo().setEnabled(true);
							getRelationshipAttributeCombo().setEnabled(true);
							getRelationshipTypeCombo().setEnabled(true);
							getYAxisReqType().setEnabled(true);
							getXAxisReqType().setEnabled(true);
							getImportRelationshipReqType().setEnabled(true);
							getImportAttribute().setEnabled(true);
							getExportMetaModelButton().setEnabled(true);
							
							loggedin = true;
							// Login and Browse are turned off after success, so one session stays
							// bound to one open project.
							getLoginButton().setEnabled(false);
							getReqProProjectFileChooserButton().setEnabled(false);
							
							_ReqTypes reqTypes = reqProProject.getReqTypes();
							
							 // Only requirement types with a prefix of exactly two characters
							 // become components. Longer prefixes are relationship types and
							 // appear only through buildRelationshipTypeComboContent. Adding items
							 // here fires the axis combo listeners, which build the relationship
							 // lists once both axes have a selection.
							 for( int i=1; i<= reqTypes.getCount(); i++) {
								 	
			                     _ReqType requirementType = reqTypes.getItem(i, 3);
			                     String requirementName = requirementType.getName();
			                                          
			                     String rType = requirementType.getReqPrefix();        
			                             
			                     // two-letter prefixes are business components
			                     if (rType.length() == 2){
			                    	 getXAxisReqCombo().addItem(rType + " - " + requirementName);
			                    	 getXAxisReqType().addItem(rType + " - " + requirementName);
			                    	 getYAxisReqCombo().addItem(rType + " - " + requirementName);
			                    	 getYAxisReqType().addItem(rType + " - " + requirementName);
			                    	 
			                     }
							 }					
			
				}catch(IOException ex){
					
					// If the failure came before loggedin was set, nothing is closed and Login
					// stays enabled, so the user can retry with other credentials.
					try{
					log("Error - failed to login - " + ex.toString());
		
					if (loggedin)
						closeReqProProject();
					
					}catch(Exception e1){}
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
		// Created while the project row is built. With a command-line path, Browse is disabled and
		// Login is enabled at once, so no file has to be chosen.
		if (reqProProjectFileChooserButton == null) {
			reqProProjectFileChooserButton = new JButton();
			reqProProjectFileChooserButton.setText("Browse");
			
			if (projectPath != null){
				reqProProjectFileChooserButton.setEnabled(false);
				// Shows only the file name after the last separator, e.g. dir\proj.rqs displays
				// proj.rqs.
				getReqProProjectDisplayField().setText(projectPath.substring(projectPath.lastIndexOf(File.separator) +1, projectPath.length()));
				getLoginButton().setEnabled(true);
			}
			
			reqProProjectFileChooser = new JFileChooser();
			// Restricts the dialog to directories and .rqs files.
			reqProProjectFileChooser.setFileFilter(new RQSFileFilter());
			
			reqProProjectFileChooser.setDialogTitle("Select RequisitePro project file (*.rqs)");
			reqProProjectFileChooserButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				
					int returnVal = reqProProjectFileChooser.showOpenDialog(null);
					
					// An approved choice records the file, shows its name and enables Login. A
					// cancelled dialog leaves the earlier state unchanged.
					if (returnVal == JFileChooser.APPROVE_OPTION){
						getLoginButton().setEnabled(true);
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
		// Disabled until the import axis combos produce a relationship type. A chosen .xls file
		// enables Import and shows its name in the read-only field.
		if (chooseRASCIFIleButton == null) {
			chooseRASCIFIleButton = new JButton();
			chooseRASCIFIleButton.setText("Browse");
			chooseRASCIFIleButton.setEnabled(false);
			rasciFileChooser = new JFileChooser();
			rasciFileChooser.setFileFilter(new RASCIFileFilter());
			rasciFileChooser.setDialogTitle("Select Matrix file");
			chooseRASCIFIleButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				
					int returnVal = rasciFileChooser.showOpenDialog(null);
					
					if (returnVal == JFileChooser.APPROVE_OPTION){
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
		// Reads the first sheet of the chosen workbook in the layout the export writes. For each
		// value cell, it finds the x and y requirements by name and follows the same two-hop links
		// as the export. A differing value updates the relationship requirement's chosen
		// attribute. A non-empty value with no existing link creates a new relationship
		// requirement. The project is closed and the JVM exits at the end.
		if (importRASCIButton == null) {
			importRASCIButton = new JButton();
			importRASCIButton.setText("Import");
			importRASCIButton.setEnabled(false);
			
			importRASCIButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				
					
			    	try{
			    			    		    	
			    		log("IMPORT - Importing Matrix file: " + rasciFile.getName());
			    		
			    		HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(rasciFile));
			    		// sourceMap maps a column index to the x name from row 2, and destMap maps
			    		// a row index to the y name from column 0. Rows come in order, so both
			    		// names are known before a value cell needs them.
			    		HashMap<Integer,String> sourceMap = new HashMap<Integer,String>();  //  @jve:decl-index=0:
			    		HashMap<Integer,String> destMap = new HashMap<Integer,String>();  //  @jve:decl-index=0:
						String cellValue = null;
						_AttrValue attr = null;
						
				       	HSSFSheet sheet = wb.getSheetAt(0);
				       	boolean traceTo = false;
				       	
				    	// The same direction rule as the export. The y type prefix is compared
				    	// with the first two characters of the chosen relationship prefix.
				    	if (getPrefix(((String)getYAxisReqType().getSelectedItem())).equalsIgnoreCase(getPrefix((String)getImportRelationshipReqType().getSelectedItem()).substring(0, 2))){
				    		traceTo = true;
				    	}
				
				       	Integer size = null;
				        Iterator rit = sheet.rowIterator(); 
				        while (rit.hasNext()){
				            HSSFRow row = (HSSFRow)rit.next();
				           
				            // The title and blank rows above row 2 are passed over. The column
				            // bound is taken from the x-name row 2 and is reused for every later
				            // row. Cells past it are not read.
				            if (row.getRowNum() < 2)
				            	continue;
				            // The column bound comes from the header row. getLastCellNum is one
				            // past the last cell, so 3 x names in columns 1 to 3 give 4, and v
				            // runs 0 to 3 on every later row.
				            if (size == null)
				            	size = Integer.valueOf(row.getLastCellNum());
				            
				            for (short v = row.getFirstCellNum(); v <size; v++){				 
				            	   // Missing cells come back as blank cells rather than null, so a
				            	   // gap in the matrix reads as an empty string instead of
				            	   // failing.
				            	   HSSFCell cell = row.getCell(v,HSSFRow.CREATE_NULL_AS_BLANK);
				        			    	        				           
				            	   // Column 0 below the header is a y name, row 2 right of column
				            	   // 0 is an x name, and every other cell past row 2 is a value.
				            	   // The top-left header cell matches none of these and is
				            	   // ignored.
				            	   if (cell.getColumnIndex() == 0 && cell.getRowIndex() > 2){
				         			    	        		
				            		   destMap.put(cell.getRowIndex(),cell.getRichStringCellValue().getString());
				            		   log("IMPORT - Found yComponent in Matrix - " + cell.getRichStringCellValue().getString() );
				            		   
				          
				            	   }else if (cell.getColumnIndex() > 0 && cell.getRowIndex() == 2){
				       
				            		   sourceMap.put(cell.getColumnIndex(),cell.getRichStringCellValue().getString());
				            		   log("IMPORT - Found xComponent in Matrix - " + cell.getRichStringCellValue().getString() );			    
				           
				            	   }else if (cell.getColumnIndex() > 0 && cell.getRowIndex() > 2){
	       		    	        		 
				            		   // A numeric cell is turned into Double text, so an entered
				            		   // 1 becomes "1.0". That string is what is compared with,
				            		   // and written to, ReqPro.
				            		   if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC)				            		   
				            			   cellValue = Double.toString(cell.getNumericCellValue());				            		   				            			 
				        			   	else 	     
				        			   		cellValue = cell.getRichStringCellValue().getString();
				        			   					            	
				        			   	log("IMPORT - Found value in Matrix - " + cellValue);
				            	
				        			   	_Requirement xReq = null;
				        			   	_Requirement yReq = null;
				        			  
				        			   	try{
				        			   		// The requirement is looked up by the header name. A
				        			   		// lookup that throws only skips this cell, with a log
				        			   		// line, and the import continues.
				        			   		xReq = reqProProject.GetRequirement(sourceMap.get(cell.getColumnIndex()),10,2,0);
				        			   	}catch(IOException ioe){
				        			   		log("IMPORT - could not find requirement in RequisitePRO " + sourceMap.get(cell.getColumnIndex()));
				        			   		continue;
				        			   	}
				        			   	
				        			   	 try{
				        			   		yReq = reqProProject.GetRequirement(destMap.get(cell.getRowIndex()),10,2,0);
				        			   	}catch(IOException ioe){
				        			   		log("IMPORT - could not find requirement in RequisitePRO - " + destMap.get(cell.getRowIndex()));
				        			   		continue;
				        			   	}
				        			   	
				        			   	if (xReq   == null || yReq == null)
				        			   		continue;
				        			   			        			   	
				        			   	// Names that resolve to requirements of a type other than
				        			   	// the one chosen in the UI are skipped, so values cannot
				        			   	// be written between the wrong components.
				        			   	if (!xReq.getTag(3).equalsIgnoreCase(getPrefix(getXAxisReqType().getSelectedItem().toString()))){
				        			   		log("IMPORT - Business Component " + xReq.getName() + " in spreadsheet does not match type - " + getPrefix((String)getXAxisReqType().getSelectedItem()) +   " - of business component from UI, skipping this cell");
				        			   		continue;
				        			   	}
				        			   	
				        			   	if (!yReq.getTag(3).equalsIgnoreCase(getPrefix((String)getYAxisReqType().getSelectedItem()))){
				        			   		log("IMPORT - Business Component " + yReq.getName() + " in spreadsheet does not match type - " + getPrefix((String)getYAxisReqType().getSelectedItem()) +   " - of business component from UI, skipping this cell");
				        			   		continue;
				        			   	}
			                       
				        			   	_Relationship relatedToDestinationRel = null;
				        			   	_Requirement relToDestReq = null;
				        			   	_AttrValue attrDP = null;
				        			   	
				        			   	// A deprecated x or y requirement leaves its cell
				        			   	// untouched, whatever it contains.
				        			   	try{
				        			   		attrDP = xReq.getAttrValue(deprecatedAttributeName , 4);
				                    	}catch(IOException e1){
				            
				            			}
				        			   
				            			if (attrDP != null && attrDP.getText() != null && attrDP.getText().equals("true")){
				                    		continue;
				            			}
				            			
				            			try{
				                	
				            				attrDP = yReq.getAttrValue(deprecatedAttributeName , 4);
				                	}catch(Exception e1){
				            	
				            		}
				            			
				            		if (attrDP != null && attrDP.getText() != null && attrDP.getText().equals("true"))
				                    	continue;
				                	
				         	
				        			_Requirement sourceToRelReq = null;
				        			_Requirement newRelationship = null;
				        			_Relationships sourceToRelatedRelationships = null;
				        			_Relationships relatedToDestinationRelationships = null;
				        			// Becomes true as soon as any path from y to x is found, even
				        			// when the value already matches. This stops a duplicate
				        			// relationship from being created below.
				        			boolean relationshipExistsBetweenXY = false;
				            		
				        			// First hop, in the direction chosen by traceTo, from y to
				        			// candidate relationship requirements.
				        			if (traceTo)
				        				sourceToRelatedRelationships = yReq.getTracesTo();
				        			else
				        				sourceToRelatedRelationships = yReq.getTracesFrom();
				        			
				        			for (int i = 1; i <=sourceToRelatedRelationships.getCount(); i++){
				        					
				        				_Relationship sourceToRelatedRel = sourceToRelatedRelationships.getItem(i, 2);
				        						
				        					if (sourceToRelatedRel == null)
				        						continue;
				        								
				        					if (traceTo)
				        					 sourceToRelReq = sourceToRelatedRel.getDestinationRequirement(2); 	
				        					else
				        					sourceToRelReq = sourceToRelatedRel.getSourceRequirement(2);
				        					if (sourceToRelReq == null)
				        						continue;
				                	
				        					attrDP = null;
				                	
				        					try{
				        						attrDP = sourceToRelReq.getAttrValue(deprecatedAttributeName , 4);
				        			
				        					}catch(IOException e1){			        						
				        					}
				                	
				        					// Deprecated intermediates are neither updated nor
				        					// counted as an existing path.
				        					if (attrDP != null && attrDP.getText() != null && attrDP.getText().equals("true")){                  			
				        					continue;
				        					}                		        						        					
				                	
				        					if (traceTo)
				        						relatedToDestinationRelationships = sourceToRelReq.getTracesTo();
				        					else
				        						relatedToDestinationRelationships = sourceToRelReq.getTracesFrom();
				        					
				        					for (int j = 1; j <=relatedToDestinationRelationships.getCount(); j++){
				        						
				        						relatedToDestinationRel = relatedToDestinationRelationships.getItem(j, 2);						 														 		
						                	    
				        						if (relatedToDestinationRel == null)
						                			continue;
						                		
				        						if (traceTo)
				        							relToDestReq = relatedToDestinationRel.getDestinationRequirement(2); 	
				        						else
				        							relToDestReq = relatedToDestinationRel.getSourceRequirement(2);
						                		
				        						// Second hop reaches x, so this intermediate carries
				        						// the cell's value for the pair.
				        						if (relToDestReq.getKey() == xReq.getKey()){
				        							relationshipExistsBetweenXY = true;
				        							
				        							attr = sourceToRelReq.getAttrValue(getImportAttribute().getSelectedItem(), 4);
						                			
				        							// A value that already matches is left alone, and
				        							// the scan moves on to the next link of this
				        							// intermediate.
				        							if (cellValue.equals(attr.getText())){
				        								log("IMPORT - Matrix value matches value in ReqPro - do nothing for relationship " + sourceToRelReq.getName());
						                				continue;
						                			}

				        							log("IMPORT - Found diff in Matrix file value for relationship between " + xReq.getName() + " and " + yReq.getName() );
						                			log("IMPORT - Value in ReqPro is " + attr.getText() + " and Matrix file contains " +  cellValue + "..Changing ReqPro");
						                		                			
								                	  // single-select list attribute
								                	  if (attr.getDataType() == 0){
								              
								                		  _ListItemValues listValues = attr.getListItemValues();
								                		  
								                		  // Every item is deselected, then the first item
								                		  // whose text equals the cell is selected. A cell
								                		  // with no matching item leaves the list with nothing
								                		  // selected. The break after Save leaves only the
								                		  // inner link loop, so other intermediates for the
								                		  // same pair are still checked.
								                		  for (int k = 1; k <= listValues.getCount(); k++){
								                			  _ListItemValue value = listValues.getItem(k, 2);	
									                			  
								                			  value.setSelected(false);
								                		  }							                			 									                		
								                		  for (int k = 1; k <= listValues.getCount(); k++){
								                			
									                		  _ListItemValue value = listValues.getItem(k, 2);	
									                			  
									                		  if (cellValue.equals(value.getText())){
									                			  value.setSelected(true);
									                			  break;									                               
									                		  }
								                		  }
								                			  
								                		sourceToRelReq.Save();
								                		break;
								                		  
								                	// multi-select list attribute, cell holds comma separated values
								                	}else if (attr.getDataType() == 10){
								                  		  
								                		  // For example, "A, B" splits into "A" and " B", and
								                		  // trimming selects both items. Entries with no
								                		  // matching item text are ignored, and earlier
								                		  // selections are cleared first.
								                		  String[] multiValue = cellValue.split(",");
								                		  
								                		  _ListItemValues listValues = attr.getListItemValues();
								                		  
								                		  for (int k = 1; k <= listValues.getCount(); k++){
								                			  _ListItemValue value = listValues.getItem(k, 2);	
									              				  
								                			  value.setSelected(false);
								                		  }							                			 									                		
								                		  for (int k = 0; k < multiValue.length; k++){
								                			  for (int k2 = 1; k2 <= listValues.getCount(); k2++){		  
									                				  _ListItemValue listValue = listValues.getItem(k2, 2);	
									                				  if (multiValue[k].trim().equals(listValue.getText()))
									                					  listValue.setSelected(true);
									                		  }
								                		  }
								                  		  
								                		  sourceToRelReq.Save();
								                		  break;
								                		  
								                	}else{
								                		// Other attribute types take the cell text as is,
								                		// numeric cells included in their "1.0" form.
								                		attr.setText(cellValue);
								                		sourceToRelReq.Save();
								                		break;
								                	}
				        						}
				        					}				        					        						        					  						                		 														                
		                			    }

				        			// A new relationship is created only when no path exists and
				        			// the cell holds text. Blank cells in an unlinked pair create
				        			// nothing.
				        			if (!relationshipExistsBetweenXY  && cellValue != null && !cellValue.isEmpty()){

				        				// Name and links follow the traceTo direction. With
				        				// traceTo, the requirement is named yName_xName and traces
				        				// from y and to x. Otherwise it is named xName_yName and
				        				// traces from x and to y. The next export or import then
				        				// finds it with the same two hops.
				        				if (traceTo){
				        					log("IMPORT - found value - " + cellValue + " - during import where no relationship exists.  Creating new relationship " + yReq.getName() + "_" + xReq.getName());
				        					newRelationship = reqProProject.CreateRequirement(yReq.getName() + "_" + xReq.getName(),"relationship between " + yReq.getName() + " and " + xReq.getName(),getPrefix((String)getImportRelationshipReqType().getSelectedItem()),4,null, null, null, 0);
				        					newRelationship.getTracesFrom().Add(yReq.getGUID(), 9, null, 0, false);
				        					newRelationship.getTracesTo().Add(xReq.getGUID(), 9, null, 0, false);

				        				}
				        						        					
				        				else{
				        					log("IMPORT - found value - " + cellValue + " - during import where no relationship exists.  Creating new relationship " + xReq.getName() + "_" + yReq.getName());
				        					newRelationship = reqProProject.CreateRequirement(xReq.getName() + "_" + yReq.getName(),"relationship between " + xReq.getName() + " and " + yReq.getName(),getPrefix((String)getImportRelationshipReqType().getSelectedItem()),4,null, null, null, 0);
				        					newRelationship.getTracesFrom().Add(xReq.getGUID(), 9, null, 0, false);
				        					newRelationship.getTracesTo().Add(yReq.getGUID(), 9, null, 0, false);
				        					
				        				}				        						
				        						
				        				// The chosen attribute of the new requirement is set with
				        				// the same rules as an update. A new list needs no
				        				// deselecting pass.
				        				attr =  newRelationship.getAttrValue(getImportAttribute().getSelectedItem(), 4);
				        		
				        				// single-select list attribute
				        				if (attr.getDataType() == 0){
				        		        			  
				        					_ListItemValues listValues = attr.getListItemValues();
				        		        			  
				        					for (int k = 1; k <= listValues.getCount(); k++){				        		        				  
				        						_ListItemValue value = listValues.getItem(k, 2);	
				        		        		
				        						if (cellValue.equals(value.getText())){
				        								  value.setSelected(true);
				        								  	break;									                               
				        							}
				        						
				        					}
				        						        			  				        								                		
				        			  	  // multi-select list attribute, cell holds comma separated values
				        			  	  }else if (attr.getDataType() == 10){
				        	
				        			  		  String[] multiValue = cellValue.split(",");
				        			  		                			  
				        				      _ListItemValues listValues = attr.getListItemValues();
				        				                			  
				        						            		 				        							                			  
				        					for (int k = 0; k < multiValue.length; k++){
				        						for (int k2 = 1; k2 <= listValues.getCount(); k2++){	
				        							  
				          							_ListItemValue listValue = listValues.getItem(k2, 2);	
				        							  
				           							 if (multiValue[k].trim().equals(listValue.getText()))
				        							   	listValue.setSelected(true);
				        						}
				        					}				        			  
				        						
				        		  	  }else
				        			  		attr.setText(cellValue);				        				
				        			  	
				        		          			  
				        		          // The requirement and the project are saved per created
				        		          // cell, so relationships made before a later failure
				        		          // stay in ReqPro.
				        		          newRelationship.Save();
				        		          reqProProject.Save();
				        			}
		 
				        				
				        			
				            	   }
				        		
				        			
				            	 }
				         	}				//for every row in sheet
			            // After the last row, the project is closed without a loggedin check;
			            // Import can only be enabled after login has filled the combos.
			            log("IMPORT - Successfully imported Matrix - " + rasciFile.getName());
			            closeReqProProject();
			        	System.exit(0);          	            	
			    	} catch(IOException ex){
			    			 
			    			// Any IOException in the import, including reading the workbook, ends
			    			// here. The project is closed if open and the JVM exits, while cells
			    			// already saved remain changed.
			    			try{
			    				
			    				log("IMPORT - Error - failed to login - " + ex.toString());
			    	
			    				if (loggedin)
			    					closeReqProProject();
			    				
			    				}catch(Exception e1){}
			    				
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
	@SuppressWarnings("unchecked")
	private JComboBox getRelationshipTypeCombo() {
		if (relationshipTypeCombo == null) {
			relationshipTypeCombo = new JComboBox();
			relationshipTypeCombo.setEnabled(false);
			// Select and deselect events both repopulate the attribute combo. The repopulation
			// clears the list first, so the second event does not add duplicates.
			relationshipTypeCombo.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e){
					populateRelationshipTypeAttributeCombo(getRelationshipAttributeCombo(), getRelationshipTypeCombo());
				}
			});
		}
		return relationshipTypeCombo;
	}

	/**
	 * Lists the attribute labels of the relationship type selected in relationshipTypeCombo. The
	 * labels are what the export and import later pass to getAttrValue. With no selection, the
	 * list is just left empty. The export and import tabs share this method with their own combos.
	 */
	@SuppressWarnings("unchecked")
	private void populateRelationshipTypeAttributeCombo(JComboBox attributeCombo, JComboBox relationshipTypeCombo){
		
		try{
			attributeCombo.removeAllItems();
			if (relationshipTypeCombo.getSelectedItem() != null){
		
				String reqTypePrefix = relationshipTypeCombo.getSelectedItem().toString();

				reqTypePrefix = getPrefix(reqTypePrefix);
				
				// The selected "PREFIX - Name" text is cut back to its prefix, which is how the
				// requirement type is fetched from the project.
				_ReqType relationshipReqType = reqProProject.getReqType(reqTypePrefix, 4);

				_Attrs attributes = relationshipReqType.getAttrs();
				
				for (int i = 1; i<= attributes.getCount(); i++){
					_Attr attr = attributes.getItem(i, 3);
					attributeCombo.addItem(attr.getLabel());
				}
			}
		}catch (IOException ex){
			try{
				log("Error - failed to populate attribute dropdown in export - " + ex.toString());
			}catch(Exception e){}
					
		}
	}
	
	
	/**
	 * This method initializes relationshipAttributeCombo	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	@SuppressWarnings("unchecked")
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
	@SuppressWarnings("unchecked")
	private JComboBox getXAxisReqType() {
		if (xAxisReqType == null) {
			xAxisReqType = new JComboBox();
			xAxisReqType.setEnabled(false);
			xAxisReqType.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				  	
					// The import axes use the same builder as the export axes but fill the import
					// relationship combo.
					buildRelationshipTypeComboContent(getXAxisReqType(), getYAxisReqType(), getImportRelationshipReqType());
					// File selection, and import of a chosen file, are possible only while the
					// rebuilt list holds a relationship type.
					getChooseRASCIFIleButton().setEnabled(getImportRelationshipReqType().getSelectedItem() != null);
					getImportRASCIButton().setEnabled(getImportRelationshipReqType().getSelectedItem() != null && rasciFile != null);
						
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
	@SuppressWarnings("unchecked")
	private JComboBox getYAxisReqType() {
		if (yAxisReqType == null) {
			yAxisReqType = new JComboBox();
			yAxisReqType.setEnabled(false);
			yAxisReqType.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				  	
				// Mirrors the x-type listener so changing either import axis recomputes the
				// relationship types and the button states.
				buildRelationshipTypeComboContent(getXAxisReqType(), getYAxisReqType(), getImportRelationshipReqType());					
				getChooseRASCIFIleButton().setEnabled(getImportRelationshipReqType().getSelectedItem() != null);
				getImportRASCIButton().setEnabled(getImportRelationshipReqType().getSelectedItem() != null && rasciFile != null);
						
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
	@SuppressWarnings("unchecked")
	private JComboBox getImportRelationshipReqType() {
		if (importRelationshipReqType == null) {
			importRelationshipReqType = new JComboBox();
			importRelationshipReqType.setEnabled(false);
	
		// Changing the import relationship type refills the import attribute combo, keeping the
		// attribute offered in step with the chosen type.
		importRelationshipReqType.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){	
				populateRelationshipTypeAttributeCombo(getImportAttribute(), getImportRelationshipReqType());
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
	@SuppressWarnings("unchecked")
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
		if (importCancelButton == null) {
			importCancelButton = new JButton();
			importCancelButton.setText("Cancel");
		}
		importCancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			
				try{
				if (loggedin)
					closeReqProProject();
				}catch(Exception e1){}
				
				System.exit(0);
			}
		});		
			
			
		return importCancelButton;
	}

	/**
	 * This method initializes exportMetaModelPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getExportMetaModelPanel() {
		// A single row with Export Meta Model in column 0 and Cancel in column 1.
		if (exportMetaModelPanel == null) {
			
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
	
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			
			exportMetaModelPanel = new JPanel();
			exportMetaModelPanel.setLayout(new GridBagLayout());
			exportMetaModelPanel.add(getExportMetaModelButton(),gridBagConstraints10);
			exportMetaModelPanel.add(getMetaCancelButton(),gridBagConstraints11);
		}
		return exportMetaModelPanel;
	}

	/**
	 * This method initializes exportMetaModelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getExportMetaModelButton() {
		// Enabled at login. It writes one text file per click into the chosen directory, named
		// MRMv2_MetaModel plus the run timestamp and .txt, and then exits.
		if (exportMetaModelButton == null) {
			exportMetaModelButton = new JButton();
			exportMetaModelButton.setText("Export Meta Model");
			exportMetaModelButton.setEnabled(false);
			metaModelDestinationChooser = new JFileChooser();
			metaModelDestinationChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			metaModelDestinationChooser.setDialogTitle("Select directory location for Meta Model Document");
			exportMetaModelButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){

					try{
						int returnVal = metaModelDestinationChooser.showSaveDialog(null);
						
						if (returnVal == JFileChooser.APPROVE_OPTION){
							
							log("EXPORT META MODEL- Creating Meta Model Structure export");
							File file = metaModelDestinationChooser.getSelectedFile();
						
							FileOutputStream fileOut = new FileOutputStream(file.getPath() + File.separator + "MRMv2_MetaModel" + date.getTime() +  ".txt");
							PrintStream ps = new PrintStream(fileOut);
							ps.println("Meta Model");
							ps.println();
							ps.println();
							
							// Output layout: "Meta Model" and two blank lines, then for each
							// requirement type its name, one tab-indented line per attribute such
							// as "\tStatus  (List)", and a blank line.
							_ReqTypes reqTypes = reqProProject.getReqTypes();
							
							for (int i = 1; i <=reqTypes.getCount(); i++){
								
								_ReqType requirementType = reqTypes.getItem(i, 3);
								ps.println(requirementType.getName());
								
								_Attrs attributes = requirementType.getAttrs();

								for (int j = 1; j <= attributes.getCount(); j++){
									_Attr attr = attributes.getItem(j, 3);
									ps.println("\t" + attr.getLabel()  + "  (" + attr.getDataTypeName() + ")");
								}
							
								ps.println();
							}
							
							ps.close();
								
							log("EXPORT META MODEL- Export complete");
							
							if (loggedin)
								closeReqProProject();
							
							System.exit(0);
						}
															    
					}catch(IOException ex){
						// An IOException closes the project if open, logs the error and exits,
						// leaving a partly written file in place.
						try{
							if (loggedin)
								closeReqProProject();								
							log( ex.toString() );	
								
						}catch(Exception e1){}
							
						System.exit(0);
						}	
				}
				});
		}
		return exportMetaModelButton;
	}

	/**
	 * This method initializes metaCancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getMetaCancelButton() {
		if (metaCancelButton == null) {
			metaCancelButton = new JButton();
			metaCancelButton.setText("Cancel");
		}
		// Cancel on the meta model tab closes the project when logged in and ends the JVM, like
		// the other Cancel buttons.
		metaCancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			
				try{
				if (loggedin)
					closeReqProProject();
				}catch(Exception e1){}
				
				System.exit(0);
			}
		});		
		return metaCancelButton;
	}

	/**
	 * This is the main method 	
	 * 
	 */
	public static void main(String[] args) {

		// An optional first argument is the project file path. It disables Browse and enables
		// Login once the window is built.
		if (args.length > 0)
			projectPath = args[0];
		
		// The Application is created and the window is built on the Swing event thread. The frame
		// is shown even if creating the Application threw.
		SwingUtilities.invokeLater(new Runnable() {


			public void run() {
						
				try{
				
				reqProApp = new Application();  //  @jve:decl-index=0:
				closeLog();
				}catch (IOException e){
					try{
						log(e.toString());
						if (loggedin)
							closeReqProProject();						
						closeLog();
					}
					catch(Exception e1){}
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
		if (jFrame == null) {
			jFrame = new JFrame();
			// Listeners run before the default close operation, so the windowClosing handler
			// closes the project first and EXIT_ON_CLOSE then ends the JVM.
			jFrame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
			jFrame.setJMenuBar(getJJMenuBar());
			jFrame.setSize(662, 408);
			jFrame.setContentPane(getOverallPanel());
			jFrame.setTitle("MRMv2");
			jFrame.addWindowListener(new WindowAdapter() {
			    public void windowClosing(WindowEvent e) {
			    				    	
			    	try{
			    	if (loggedin)
			    		closeReqProProject();
			    	}catch(Exception e1){}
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
		if (exitMenuItem == null) {
			exitMenuItem = new JMenuItem();
			exitMenuItem.setText("Exit");
			// Menu exit uses the same close-then-exit sequence as the Cancel buttons.
			exitMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					try{
					if (loggedin)
						closeReqProProject();
					}
					catch(Exception e1){}
					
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
		if (aboutMenuItem == null) {
			aboutMenuItem = new JMenuItem();
			aboutMenuItem.setText("About");
			aboutMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The dialog is modal over the frame, sized to its label, and placed 20 pixels
					// right of and below the frame's corner.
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
			aboutVersionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return aboutVersionLabel;
	}
		
	/**
	 * RQSFileFilter - shows only .rqs files in the RequisitePro project chooser 
	 * 
	 *
	 */
	private class RQSFileFilter extends FileFilter {

	    /**
	     * Directories are accepted so the user can browse into them. The extension is the text
	     * after the last dot, lowercased, so "Proj.RQS" is accepted, while ".rqs" (dot at index 0)
	     * and "proj." (dot last) give no extension and are rejected.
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
	        	if (ext.equals("rqs")) 		            
	        			return true;
	    	 	else
	            	return false;
	       	            	
	        }
	        return false;

	    }
	    
	    public String getDescription() {
	        return "RequisitePro Project Files (*.rqs)";
	    }
	    
	}
	
	/**
	 * RASCIFileFilter - filters .xls files out of directory for spreadsheet import 
	 * 
	 *
	 */
	private class RASCIFileFilter extends FileFilter {

	    /**
	     * Same rule as the project filter but for xls, so "matrix.XLS" is accepted and
	     * "matrix.xlsx" is rejected.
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
	        	if (ext.equals("xls")) 		            
	        		return true;
	    	 	else
	            	return false;
	       	            	
	        }
	        return false;

	    }
	    
	    public String getDescription() {
	        return "Excel(*.xls)";
	    }
	    
	}
	/**
	 * log - helper method to print to the log file if logging is enabled in properties

	 * @param msg
	 * @throws IOException
	 */
	private static void log(String msg) throws IOException{
		
		// Writes nothing unless loadProperties found log set to "on". That is also the only case
		// in which it opens dos.
		if (log)
			dos.println(msg);
			
	}
	
	/**
	 * Closes the log stream when logging is on. It shares the same log flag as log().
	 */
	private static void closeLog() throws IOException{
		
		if (log)
			dos.close();
		
	}
	
	/**
	 * getPrefix - retrieves the prefix value from the combo.  these combo values display the prefix and the value - Example -  BC - Business Component
	 * this method will retrieve the 'BC' portion.  takes parameter String value of combo box selected item
	 * 
	 * @param param - String value of combo selected item
	 * @return - String portion of the input parameter representing the prefix eg.  BC
	 */
	private String getPrefix(String param){
		
		// Returns the text before the first " - ": "BC - Business Component" gives "BC" and "BCPR
		// - Name" gives "BCPR". A null or empty input is returned unchanged, which is why callers
		// test for null afterwards.
		if (param != null && param.length() > 0){
		return param.substring(0, param.indexOf(" - "));
	    }else
	    	return param;
	}
}  //  @jve:decl-index=0:visual-constraint="10,10"
