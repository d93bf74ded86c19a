# the two buy buttons
Label label1 Pro Version: jetzt 50 % günstiger
Button btn_buy1 Pro Version kaufen
Button btn_buy2 Pro Version kaufen und die App unterstützen
Label label2 Bezahlt wird über den Store deines Geräts.
