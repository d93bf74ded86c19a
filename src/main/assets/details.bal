# product details inside the scroll view
ImageView img
Label lbl_title
Button btn_buy
Label label2
HorizontalScrollView hscv_stats
Label label1 Preisverlauf
Label label3 Preislimit:
EditText edt_limit
Button btn_change Ändern
Label label4 Statistik als Graph ansehen
