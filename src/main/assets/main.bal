# the product list
ScrollView scv_products
