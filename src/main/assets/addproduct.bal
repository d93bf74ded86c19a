# the add form
Label label1 Link
EditText tb_link
Label lbl_plimit
EditText tb_limit
Label label2 Zustand
Spinner spin_cond
Button btn_weiter
Label label3 Gebraucht und mehr: nur in der Pro Version
CheckBox cb_onlyama Nur direkt vom Shop verkauft
