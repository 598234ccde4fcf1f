/*
 * Single wizard page that collects the POU name, language, POU type and return type. buildControls
 * lays these out in a three-column grid. Edits to the name, type combo and return type all go to
 * one shared PouPageListener. validatePage decides page completion and the message shown.
 * CreatePouWizard reads the final values through the public getters after finish.
 */
package com.garrezo.graphiti.ui.wizards;

import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.PouLangEnum;
import com.garrezo.graphmodel.ladder.PouTypeEnum;
import com.garrezo.ide.ContentProposalBinder;
import com.garrezo.iec61131.dataType.DataTypeRegistry;
import com.garrezo.util.StringUtil;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class CreatePouWizardPage extends WizardPage {

	public static final String PAGE_NAME = "com.garrezo.CreatePouWizardPage1";

	private Text pouNameText;

	private Button ldButton;

	private Button fbdButton;

	private Combo pouTypeCombo;

	/**
	 * Package-visible rather than private, unlike the other controls, so other classes in this
	 * package can reach it directly.
	 */
	Text returnTypeText;

	/**
	 * Filled once in the constructor and used both as the combo items and for mapping the selected
	 * index back to an enum, so the two stay aligned.
	 */
	private final String[] pouTypes;

	private Listener listener = new PouPageListener(this) ;

	private Button stButton;

	private Button ilButton;
	
	protected CreatePouWizardPage(String pageName) {
		super(pageName);
		setTitle(Messages.CreatePouWizardPage1_CreateNewPou);
		setDescription(Messages.CreatePouWizardPage1_EnterPouName);
		pouTypes = ModelUtils.getPouTypesAsStringArray();
	}

	public void createControl(Composite parent) {
		Composite topLevel = new Composite(parent, SWT.NONE);
		topLevel.setFont(parent.getFont());

		initializeDialogUnits(parent);

		topLevel.setLayout(new GridLayout());
		topLevel.setLayoutData(new GridData(GridData.FILL_BOTH));

		createLayout(topLevel);
		// Completion is computed from the initial values, but both messages are then cleared so
		// the page opens without a complaint shown.
		setPageComplete(validatePage());
		setErrorMessage(null);
		setMessage(null);
		setControl(topLevel);
	}

	private boolean isValidPouName(String name) {
		return ModelUtils.isValidPouName(name);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure. The order is empty name, invalid
	 * name, FUNCTION with no return type, then workspace file-name rules. Only the last sets an
	 * error message; the earlier ones use the plain message. When getPouType returns null the
	 * FUNCTION check simply does not fire.
	 */
	protected boolean validatePage() {
		String pouName = getPouName();
		setErrorMessage(null);
		if (pouName.equals("")) {
			setMessage(Messages.CreatePouWizardPage1_EnterPouAndType);
			return false;
		}
		if (!isValidPouName(pouName)) {
			setMessage(Messages.CreatePouWizardPage1_InvalidPouName);
			return false;
		}
		if (getPouType() == PouTypeEnum.FUNCTION && StringUtil.isEmpty(getReturnType())) {
			setMessage(Messages.CreatePouWizardPage1_FuncMustDefRet);
			return false;
		}

		// The candidate file name uses ModelUtils' extension for the selected language and is
		// checked as a file-type resource name.
		IStatus status = validateName(ResourcesPlugin.getWorkspace(), getFileName());
		if (!status.isOK()) {
			setErrorMessage(status.getMessage());
			return false;
		} else {
			setErrorMessage(null);
			setMessage(null);
		}

		return true;
	}


	protected void createLayout(Composite topLevel) {
		buildControls(topLevel);
	}


	private void addSpacer(Composite parent, int span) {
		Label spacer = new Label(parent, 259);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = span;
		spacer.setLayoutData(data);
	}

	private final void buildControls(final Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		c.setLayout(layout);
		c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label nameLabel = new Label(c, SWT.NONE);
		nameLabel.setText(Messages.CreatePouWizardPage1_PouName);
		nameLabel.setFont(parent.getFont());
		pouNameText = new Text(c, SWT.BORDER);
		GridData dataTxt = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 2, 1);
		dataTxt.widthHint = 90;
		pouNameText.setLayoutData(dataTxt);
		pouNameText.setFont(parent.getFont());

		if (getDefaultPouName() != null) {
			pouNameText.setText(getDefaultPouName());
		}
		pouNameText.addListener(SWT.Modify, listener);

		addSpacer(c, 3);

		Label langLabel = new Label(c, SWT.NONE);
		langLabel.setText(Messages.CreatePouWizardPage1_PouLang);
		langLabel.setFont(parent.getFont());
		// Spanning three rows in column 1 pushes the next widgets into columns 2 and 3. The two
		// headers form row one, LD and ST row two, FBD and IL row three. Graphical choices thus
		// sit under the graphical header and textual ones under the text header.
		langLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 1, 3));

		Label labelGL = new Label(c, SWT.NONE);
		labelGL.setText(Messages.CreatePouWizardPage1_GraphLangs);

		Label labelTL = new Label(c, SWT.NONE);
		labelTL.setText(Messages.CreatePouWizardPage1_TextLangs);
		// The radio buttons share one parent, so SWT keeps only one selected; LD starts selected.
		ldButton = new Button(c, SWT.RADIO);
		ldButton.setText(Messages.CreatePouWizardPage1_LD);
		ldButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 1, 1));
		ldButton.setSelection(true);

		stButton = new Button(c, SWT.RADIO);
		stButton.setText(Messages.CreatePouWizardPage1_ST);
		stButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 1, 1));


		fbdButton = new Button(c, SWT.RADIO);
		fbdButton.setText(Messages.CreatePouWizardPage1_FBD);
		fbdButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 1, 1));

		ilButton = new Button(c, SWT.RADIO);
		ilButton.setText(Messages.CreatePouWizardPage1_IL);
		ilButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 1, 1));

		addSpacer(c, 3);

		Label typeLabel = new Label(c, SWT.NONE);
		typeLabel.setText(Messages.CreatePouWizardPage1_PouType);
		typeLabel.setFont(parent.getFont());
		pouTypeCombo = new Combo(c, SWT.READ_ONLY | SWT.BORDER);
		GridData dataCombo = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 2, 1);
		pouTypeCombo.setLayoutData(dataCombo);
		pouTypeCombo.setItems(pouTypes);
		// The first type is preselected, so getPouType normally has a valid index.
		pouTypeCombo.select(0);
		pouTypeCombo.addListener(SWT.Selection, listener);

		Label returnTypeLabel = new Label(c, SWT.NONE);
		returnTypeLabel.setText(Messages.CreatePouWizardPage1_RetType);
		returnTypeLabel.setFont(parent.getFont());
		returnTypeText = new Text(c, SWT.BORDER);
		new ContentProposalBinder(returnTypeText, DataTypeRegistry
				.getTypeNames());
		// Starts disabled and is edited only once something enables it; its text still counts
		// toward validation.
		returnTypeText.setEnabled(false);

		GridData dataRet = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 2, 1);
		dataRet.widthHint = 90;
		// the return type field is laid out like the POU name field
		returnTypeText.setLayoutData(dataRet);
		returnTypeText.addListener(SWT.Modify, listener);
	}

	private String getDefaultPouName() {
		return "newpou";
	}

	private IStatus validateName(IWorkspace workspace, String name) {
		return workspace.validateName(name, IResource.FILE);
	}

	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// Focus plus selectAll lets typing replace the default name in one step.
			pouNameText.setFocus();
			pouNameText.selectAll();
		}

	}


	public String getPouName() {
		return pouNameText.getText();
	}


	public boolean isLdSelected() {
		return ldButton.getSelection();
	}
	
	/**
	 * Falls back to LD when none of FBD, ST or IL is selected, so it never returns null.
	 */
	public PouLangEnum getPouLanguage() {
		PouLangEnum pl = PouLangEnum.LD;
		
		if (fbdButton.getSelection()){
			pl = PouLangEnum.FBD;
		} else if (stButton.getSelection()){
			pl = PouLangEnum.ST;
		}else if (ilButton.getSelection()){
			pl = PouLangEnum.IL;
		} 
		
		
		return pl;
	}

	
	/**
	 * Returns null when nothing is selected (index -1 throws on the array access) or when the item
	 * text is not an enum constant name.
	 */
	public PouTypeEnum getPouType() {
		try{
			return 	PouTypeEnum.valueOf(pouTypes[pouTypeCombo.getSelectionIndex()]);	
		}catch (Exception e){
			return null;
		}
		
	}
	
	
	public String getReturnType() {
		// Trimmed, so a whitespace-only entry becomes an empty string for the FUNCTION check.
		return returnTypeText.getText().trim();
	}
	
	public String getFileName(){
		return getPouName() + "." + ModelUtils.getFileExtensionFromLang(this.getPouLanguage());
	}


}
