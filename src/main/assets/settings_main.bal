# the details page
ScrollView scv_stat
