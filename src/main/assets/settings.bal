# the settings screen
Label lbl_site Shop-Seite
Spinner selector
Label label2 Preise prüfen
Spinner selector_intervall
Label label3
Label label1 Empfehlungen anzeigen
Button btn_empf
Button btn_prime Premium-Mitgliedschaft des Shops
Button button1 Schließen
