# the side menu
ImageView img_top
Label lbl_ver
ListView lv_menu
