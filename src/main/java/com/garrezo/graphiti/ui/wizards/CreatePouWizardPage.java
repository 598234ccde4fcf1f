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

	Text returnTypeText;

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
		setPageComplete(validatePage());
		setErrorMessage(null);
		setMessage(null);
		setControl(topLevel);
	}

	private boolean isValidPouName(String name) {
		return ModelUtils.isValidPouName(name);
	}

	protected boolean validatePage() {
		String fileName = getPouName();
		setErrorMessage(null);
		if (fileName.equals("")) {
			setMessage(Messages.CreatePouWizardPage1_EnterPouAndType);
			return false;
		}
		if (!isValidPouName(fileName)) {
			setMessage(Messages.CreatePouWizardPage1_InvalidPouName);
			return false;
		}
		if (getPouType() == PouTypeEnum.FUNCTION && StringUtil.isEmpty(getReturnType())) {
			setMessage(Messages.CreatePouWizardPage1_FuncMustDefRet);
			return false;
		}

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

		Label label = new Label(c, SWT.NONE);
		label.setText(Messages.CreatePouWizardPage1_PouName);
		label.setFont(parent.getFont());
		pouNameText = new Text(c, SWT.BORDER);
		GridData dataTxt = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 2, 1);
		dataTxt.widthHint = 90;
		pouNameText.setLayoutData(dataTxt);
		pouNameText.setFont(parent.getFont());

		if (getDefaultPouName() != null) {
			pouNameText.setText(getDefaultPouName());
		}
		pouNameText.addListener(24, listener);

		addSpacer(c, 3);

		Label label1 = new Label(c, SWT.NONE);
		label1.setText(Messages.CreatePouWizardPage1_PouLang);
		label1.setFont(parent.getFont());
		label1.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 1, 3));

		Label labelGL = new Label(c, SWT.NONE);
		labelGL.setText(Messages.CreatePouWizardPage1_GraphLangs);

		Label labelTL = new Label(c, SWT.NONE);
		labelTL.setText(Messages.CreatePouWizardPage1_TextLangs);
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

		Label label2 = new Label(c, SWT.NONE);
		label2.setText(Messages.CreatePouWizardPage1_PouType);
		label2.setFont(parent.getFont());
		pouTypeCombo = new Combo(c, SWT.READ_ONLY | SWT.BORDER);
		GridData dataCombo = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 2, 1);
		pouTypeCombo.setLayoutData(dataCombo);
		pouTypeCombo.setItems(pouTypes);
		pouTypeCombo.select(0);
		pouTypeCombo.addListener(13, listener);

		Label label3 = new Label(c, SWT.NONE);
		label3.setText(Messages.CreatePouWizardPage1_RetType);
		label3.setFont(parent.getFont());
		returnTypeText = new Text(c, SWT.BORDER);
		ContentProposalBinder cpb = new ContentProposalBinder(returnTypeText, DataTypeRegistry
				.getTypeNames());
		returnTypeText.setEnabled(false);

		GridData dataRet = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 2, 1);
		dataRet.widthHint = 90;
		// the return type field is laid out like the POU name field
		returnTypeText.setLayoutData(dataRet);
		returnTypeText.addListener(24, listener);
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
			pouNameText.setFocus();
			pouNameText.selectAll();
		}

	}


	public String getPouName() {
		String content = pouNameText.getText();
		return content;
	}


	public boolean isLdSelected() {
		return ldButton.getSelection();
	}
	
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

	
	public PouTypeEnum getPouType() {
		try{
			return 	PouTypeEnum.valueOf(pouTypes[pouTypeCombo.getSelectionIndex()]);	
		}catch (Exception e){
			return null;
		}
		
	}
	
	
	public String getReturnType() {
		return returnTypeText.getText().trim();
	}
	
	public String getFileName(){
		String fileName = getPouName() + "." + ModelUtils.getFileExtensionFromLang(this.getPouLanguage());
		return fileName;
	}


}
