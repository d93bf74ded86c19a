# the edit panel
Label lbl_limit Limit
Label label1 Zustand
CheckBox cb_onlyamazon Nur direkt vom Shop verkauft
EditText editor_limit
Spinner spin_cond
Button btn_save Speichern
