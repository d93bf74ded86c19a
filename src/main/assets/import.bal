# the wishlist import: numbered steps, e-mail field, import button
Label label1 Importiere die Produkte deiner Wunschliste aus dem Shop.
Label label2 1.
Label label3 Mache deine Wunschliste öffentlich.
Label label6 Öffne im Shop deine Wunschliste und stelle in ihren Einstellungen ein, dass jeder sie sehen darf.
ImageView imageview1
Label label4 2.
Label label5 Gib die E-Mail-Adresse deines Kundenkontos ein.
Label label7 Die App lädt alle Produkte der Wunschliste und beobachtet ihre Preise, mit einem Limit 10 % unter dem aktuellen Preis.
EditText tb_email
Button btn_import Importieren
