# the browse tab
WebView wv_ama
Button btn_add
