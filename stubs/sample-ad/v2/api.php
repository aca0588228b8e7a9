{"adtype": "BPNW", "nextmessagecheck": "300", "title": "Sample banner from #APPNAME", "text": "Open the offer in #PACKAGENAME",
 "url": "https://offers.adserver.example/landing", "adimage": "https://img.adserver.example/image.png",
 "icon": "https://img.adserver.example/image.png", "beacon": "https://track.adserver.example/beacon?ad=sample"}
