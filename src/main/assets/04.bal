[
{"name": "MultiNow", "type": "CustomView", "parent": "", "left": "0", "top": "0", "width": "100%x", "height": "100%y", "class": "customlistview"}
]
