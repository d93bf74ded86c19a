# the pro version's picture
ImageView img_feature
